/*
 * Calls ServerApi and ServerApi2 directly against the test shop server and checks the ServerResult
 * values they return, which are complete when each call returns. The tests cover message paging, a
 * cart add seen in the cart read, a refused login, and a replaced token. The last case also checks
 * what the network layer does on refusal: it clears the stored token and starts the offline
 * notice. Tests that need a user call signIn before reading the id or token from UserSession.
 */
package com.norlazo.online.corlib.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.norlazo.online.ShopTestBase;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.CartStoreBean;
import com.norlazo.online.baselib.bean.GoodsListBean;
import com.norlazo.online.baselib.bean.cart.ActivityListUseInCartBean;
import com.norlazo.online.baselib.bean.MessageBean;
import com.norlazo.online.baselib.bean.UserLoginBean;
import com.norlazo.online.baselib.bean.cart.CartShopBean;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.corlib.ui.OfflineNotificationActivity;
import com.norlazo.online.corlib.util.UserSession;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The network layer (ServerApi, ServerApi2, AppRegistry) against the shop server stand-in. */
public class ServerApiTest extends ShopTestBase {

    @Test
    public void pagedMessagesGiveOtherMessagesOnTheNextPage() {
        signIn();
        // argument order as MessageListActivity passes it: type, page size, page
        ServerResult<MessageBean> first = ServerApi.getMessages(UserSession.getUserId(), 0, 2, 1);
        ServerResult<MessageBean> second = ServerApi.getMessages(UserSession.getUserId(), 0, 2, 2);

        assertTrue(first.isRequestSuccess());
        assertEquals(2, first.itemList.get(0).getDatas().size());
        assertEquals(2, second.itemList.get(0).getDatas().size());
        assertNotEquals(first.itemList.get(0).getDatas().get(0).getTitle(), second.itemList.get(0).getDatas().get(0).getTitle());
    }

    @Test
    public void goodsAddedToTheCartAreInTheCartRead() {
        signIn();

        // Adds goods 2003 with the value 4 that the cart read below must report as its input
        // number.
        assertTrue(ServerApi2.addShopCarNum(2003, 1, 4, 0).isRequestSuccess());

        ServerResult<CartShopBean> cart = ServerApi.fetchCartShops(UserSession.getToken(), new ArrayList(), 0, 0, 0);
        int count = 0;
        // The count sits three levels deep, under store, then activity group, then goods; it stays
        // 0 if goods 2003 is absent, and if it appears more than once the last one found wins.
        for (CartStoreBean store : cart.itemList.get(0).getDatas().getShoppingCartModel()) {
            for (ActivityListUseInCartBean group : store.getActivityListUseInCart()) {
                for (GoodsListBean goods : group.getGoodsList()) {
                    if (goods.getId() == 2003) {
                        count = goods.getInputNum();
                    }
                }
            }
        }
        assertEquals(4, count);
    }

    @Test
    public void wrongPasswordAndReplacedTokenAreRefused() {
        ServerResult<UserLoginBean> login = ServerApi2.loginUser(PHONE, "wrong", "imei", null);
        assertFalse(login.isRequestSuccess());
        // 10028 is the result code the server returns for the wrong password.
        assertEquals(10028, login.getResultCode());

        signIn();
        String old = UserSession.getToken();
        // Signing in again on the server issues a new token, so the one saved in old is no longer
        // accepted.
        server.signIn(PHONE);
        ServerResult<UserLoginBean> info = ServerApi.getUserLogin(old);
        assertFalse(info.isRequestSuccess());
        // The checks after this call run right after it returns, so the sign-out and the start of
        // the notice must already have happened by then.
        assertEquals(10013, info.getResultCode());
        // the interceptor logs the user out and tells them
        assertEquals("", AppPrefs.getInstance(RuntimeEnvironment.getApplication()).getAppUserToken());
        assertEquals(OfflineNotificationActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
