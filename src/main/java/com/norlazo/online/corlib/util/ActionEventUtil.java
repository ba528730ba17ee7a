package com.norlazo.online.corlib.util;

import com.norlazo.online.corlib.event.MessageEvent;

/**
 * Action events sent as a {@link MessageEvent} whose message is {"actionType": n}. A MessageEvent
 * is a PageInfo, so PageInfo subscribers receive it too. The action types are those of
 * {@link EventUtils}.
 */
public class ActionEventUtil {

    /** The cart changed; the main screen reloads its cart count. */
    public static final int ACTION_CART_UPDATED = EventUtils.actionTypeSix;
    /** Every activity list reloads. */
    public static final int ACTION_REFRESH_LIST = EventUtils.actionTypeEleven;
    /** The activity list whose index is "fragment_index" reloads. */
    public static final int ACTION_FRAGMENT_INDEX = EventUtils.actionTypeThirteen;
    /** The activity list whose index is "fragment_index_fresh" reloads. */
    public static final int ACTION_FRAGMENT_INDEX_FRESH = EventUtils.actionTypeFifteen;

    public static void post(int actionType) {
        EventUtils.postAction(new MessageEvent(), actionType);
    }
}
