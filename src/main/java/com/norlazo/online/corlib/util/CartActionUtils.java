package com.norlazo.online.corlib.util;

import com.norlazo.online.corlib.adapter.BaseAdapter;
import com.norlazo.online.corlib.event.JsonEvent;

import org.json.JSONObject;

/**
 * Cart and activity events of the group activity screens. They go out as a {@link JsonEvent}
 * whose JSON carries "actionType"; a JsonEvent is a PageInfo, so the PageInfo subscribers (the
 * main screen's cart count among them) get them too. The action types are those of
 * {@link EventUtils}, so both kinds of subscriber read one numbering.
 */
public class CartActionUtils {

    /** The cart changed; the main screen reloads its cart count. */
    public static final int ADD_TO_CART = EventUtils.actionTypeSix;
    /** Every activity list reloads. */
    public static final int REFRESH_ACTIVITY_ALL = EventUtils.actionTypeEleven;
    /** A goods' cart count changed ("goodsId", "unitId", "num"). */
    public static final int SUPER_DISCOUNT = EventUtils.actionTypeTwelve;
    /** The activity list whose index is "fragment_index" reloads. */
    public static final int REFRESH_ACTIVITY_FRAGMENT = EventUtils.actionTypeThirteen;
    /** The activity list whose index is "fragment_index_fresh" reloads. */
    public static final int REFRESH_ACTIVITY_FRESH = EventUtils.actionTypeFifteen;
    /** A goods' arrival reminder changed ("goodsId", "unitId", "subscribe"). */
    public static final int SUBSCRIBE = EventUtils.actionTypeSixteen;
    /** The group activity whose id is "groupActivityVOId" reloads. */
    public static final int REFRESH_ACTIVITY = 17;

    /** Posts an event that carries only its action type. */
    public static void notifyCartChanged(int actionType) {
        EventUtils.postAction(new JsonEvent(), actionType);
    }
}
