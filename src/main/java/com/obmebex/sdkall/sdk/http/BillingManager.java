/*
 * Assembles signed form posts for the payment backend and returns the server's raw answer. Each
 * request method follows the same path. The URL is the string resource named domain_host plus a
 * path read by key from WebUtil's properties. The map starts with UserManager's common parameters
 * and the current user name, then the request fields are added. The sign entry is computed last
 * from the filled map before HttpUtils posts it. Exceptions are caught and reported as null, or as
 * an empty string in submitGoogleOrder, instead of thrown. The named payment methods are thin
 * wrappers over payment and simplePay, which differ in where server and role come from.
 */
package com.obmebex.sdkall.sdk.http;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.obmebex.sdkall.sdk.UserDeclare;
import com.obmebex.sdkall.sdk.entity.BillingResult;
import com.obmebex.sdkall.sdk.entity.Order;
import com.obmebex.sdkall.sdk.entity.PayResult;
import com.obmebex.sdkall.sdk.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class BillingManager {

    /**
     * A properties key, not a URL: submit appends the value stored under it to the domain host.
     */
    public static final String BILLING_URL = "billing_url";
    static String hosStr = "";

    /**
     * Parses a comma list of name:value pairs into the order by position. Pieces 0 to 8 fill id,
     * creation time, user name, role, game, server, currency, amount and gold, and the names are
     * ignored. A piece with no colon sets an empty string, and only the text between the first and
     * second colon is kept, so "t:12:30" stores "12". Fewer than nine pieces throws
     * ArrayIndexOutOfBoundsException once the missing index is reached. The split array is
     * returned to the caller.
     */
    public String[] saveData(String msg, Order order) {
        String[] strs = msg.split(",");
        String[] name = strs[0].split(":");
        order.setOid(name.length > 1 ? name[1] : "");
        name = strs[1].split(":");
        order.setCreatTime(name.length > 1 ? name[1] : "");
        name = strs[2].split(":");
        order.setUserName(name.length > 1 ? name[1] : "");
        name = strs[3].split(":");
        order.setRole(name.length > 1 ? name[1] : "");
        name = strs[4].split(":");
        order.setGame(name.length > 1 ? name[1] : "");
        name = strs[5].split(":");
        order.setServer(name.length > 1 ? name[1] : "");
        name = strs[6].split(":");
        order.setCurrency(name.length > 1 ? name[1] : "");
        name = strs[7].split(":");
        order.setAmount(name.length > 1 ? name[1] : "");
        name = strs[8].split(":");
        order.setGlod(name.length > 1 ? name[1] : "");
        return strs;
    }

    /**
     * 财付通支付
     *
     * @param context
     * @param amount
     * @param cardNumber
     * @param cardSecret
     * @return
     */
    public String payByCaiFuTong(Context context, int bussinessMode, int paymentType,
                                 int amount, String cardNumber, String cardSecret, String info) {
        return payment(context, bussinessMode, paymentType, amount, cardNumber, cardSecret,
                info);
    }

    /**
     * 银联支付
     *
     * @param context
     * @param bussinessMode
     * @param amount
     * @return
     */
    public String payByYinLian(Context context, int bussinessMode, int amount,
                               String info) {
        // No card is involved, so the payment type is 0 and the card fields are empty, giving a
        // card_info such as "100@@".
        return payment(context, bussinessMode, 0, amount, "", "", info);
    }

    public String payModle(Context context, int bussinessMode, int amount,
                           String info, String server, String role, String roleId) {
        // Unlike payByYinLian, server, role and role id come from the caller instead of the stored
        // user.
        return simplePay(context, bussinessMode, 0, amount, "", "", info,
                server, role, roleId);
    }

    /**
     * 充值
     *
     * @param context
     * @param bussinessMode
     * @param amount
     * @param cardNumber
     * @param cardSecret
     * @param paymentType
     * @return
     */
    public String payment(Context context, int bussinessMode, int paymentType,
                          int amount, String cardNumber, String cardSecret, String info) {
        try {
            HashMap<String, Object> data = new HashMap<String, Object>();

            WebUtil wu = new WebUtil();
            // The URL is built fresh on each call as the host resource plus the deposit_url
            // property.
            String hosStr = context.getResources().getString(
                    RHelper.getStringResIDByName(context, "domain_host"));
            Properties properties = wu.getProperties(context);
            hosStr += properties.getProperty("deposit_url");
            data.putAll(UserManager.addCommon(context));
            data.put("username", UserManager.getCurrentName(context));
            data.put("payment", bussinessMode);
            data.put("payment_type", paymentType);
            data.put("amount", amount);
            // Server and role data are read from the user saved by UserDeclare, so they must be
            // set before paying; simplePay takes them as arguments instead.
            data.put("server", UserDeclare.getUser(context).getServerid());
            data.put("role", UserDeclare.getUser(context).getRolename());
            data.put("roleid", UserDeclare.getUser(context).getRoleid());
            // Amount, card number and secret are joined with @, for example 50@1234@abcd; empty
            // card fields leave adjacent separators.
            data.put("card_info",
                    amount + "@" + cardNumber + "@" + cardSecret);
            data.put("info", info);
            data.put("package_name", context.getPackageName());
            // Put after every other entry so Signature.parse receives the complete map; anything
            // added after this line would not be part of what it sees.
            data.put("sign", Signature.parse(context, data));
            InputStream is = HttpUtils.postByHttpClient(context, "deposit_url", hosStr,
                    data);
            // Returns the response body as read by StreamUtils. Any exception on the way yields
            // null.
            return StreamUtils.read(is);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a JSON object from the map by hand. Each key and value is written as a quoted string
     * through concatenation, so numbers and nulls become "1" or "null". Entries come in HashMap
     * iteration order, not insertion order. The final comma is removed before the closing brace is
     * added.
     */
    private String mapToJSON(HashMap<String, Object> detail) {
        if (detail == null) return null;
        Set<Map.Entry<String, Object>> set = detail.entrySet();
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        for (Map.Entry<String, Object> entry : set) {
            sb.append("\"" + entry.getKey() + "\":\"" + entry.getValue() + "\",");
        }
        sb.deleteCharAt(sb.length() - 1);
        sb.append("}");
        return sb.toString();
    }

    /**
     * Confirms a completed order. The caller's info is stored on the order first, so the
     * callbackInfo field in the JSON matches it. The order's signature and signed data go as
     * signtrue and signtrue_data, and every order field goes as a JSON string in order_data. A
     * null order sends nothing.
     */
    public PayResult submit(Context context, Order order, String info) {
        if (order != null) {
            try {
                HashMap<String, Object> data = new HashMap<String, Object>();
                WebUtil wu = new WebUtil();
                Properties properties = wu.getProperties(context);
                String hosStr = context.getResources().getString(
                        RHelper.getStringResIDByName(context, "domain_host"));
                hosStr += properties.getProperty(BILLING_URL);
                order.setCallbackInfo(info);
                data.putAll(UserManager.addCommon(context));
                data.put("username", UserManager.getCurrentName(context));
                data.put("signtrue", order.getSignature());
                data.put("signtrue_data", order.getSignedData());
                HashMap<String, Object> detail = new HashMap<String, Object>();
                detail.put("oid", order.getOid());
                detail.put("action", "callback");
                detail.put("timestamp", order.getCreatTime());
                detail.put("role", order.getRole());
                detail.put("server", order.getServer());
                detail.put("currency", order.getCurrency());
                detail.put("amount", order.getAmount());
                detail.put("gold", order.getGlod());
                detail.put("agentOrder", order.getAgentOrder());
                detail.put("agentMoney", order.getAgentMoney());
                detail.put("sku", order.getSku());
                detail.put("itemType", order.getItemType());
                detail.put("description", order.getDescription());//商品描述
                detail.put("payTime", order.getPayTime());
                detail.put("callbackInfo", order.getCallbackInfo());
                detail.put("verifykey", order.getVerifykey());

                // detail always holds its sixteen entries here, so mapToJSON is never given an
                // empty map.
                data.put("order_data", mapToJSON(detail));
                data.put("sign", Signature.parse(context, data));
                InputStream is = HttpUtils.postByHttpClient(context, "billingOrderComfirm", hosStr, data);
                if (is != null) {
                    ByteArrayOutputStream bops = new ByteArrayOutputStream();
                    // The body is read one byte at a time until read returns -1, the end of the
                    // stream.
                    int readByte = is.read();
                    while (readByte != -1) {
                        bops.write(readByte);
                        readByte = is.read();
                    }
                    bops.close();
                } else {
                    Print.out("返回信息为空");
                }


            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Checks, in this order, that a user is logged in and that the stored server id, role id and
     * role name are non-null and non-empty. Only the first missing one is shown, as a long Toast.
     * If no user is logged in, it returns without any message.
     */
    public static void pay(Activity context, String billingKey, String info) {
        if (UserDeclare.isLogin(context)) {
            ArrayList<String> billingKeys = new ArrayList<String>();
            String server = UserDeclare.getUser(context).getServerid();
            if (server != null && !server.equals("")) {
                String roleid = UserDeclare.getUser(context).getRoleid();
                if (roleid != null && !roleid.equals("")) {
                    String rolename = UserDeclare.getUser(context).getRolename();
                    if (rolename != null && !rolename.equals("")) {
                        billingKeys.add(billingKey);
                    } else {
                        Toast.makeText(context, "缺少角色名称", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, "缺少RoleId", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(context, "缺少ServerId", Toast.LENGTH_LONG).show();
            }
        } else {
            return;
        }
    }

    /**
     * Same request as payment, but server, role and role id are taken from the arguments, and a
     * null info is sent as an empty string.
     */
    public String simplePay(Context context, int bussinessMode,
                            int paymentType, int amount, String cardNumber, String cardSecret,
                            String info, String server, String role, String roleId) {
        try {
            HashMap<String, Object> data = new HashMap<String, Object>();

            WebUtil wu = new WebUtil();
            Properties properties = wu.getProperties(context);
            String hosStr = context.getResources().getString(
                    RHelper.getStringResIDByName(context, "domain_host"));
            hosStr += properties.getProperty("deposit_url");
            data.putAll(UserManager.addCommon(context));
            data.put("username", UserManager.getCurrentName(context));
            data.put("payment", bussinessMode);
            data.put("payment_type", paymentType);
            data.put("amount", amount);
            data.put("server", server);
            data.put("role", role);
            data.put("roleid", roleId);
            data.put("card_info",
                    amount + "@" + cardNumber + "@" + cardSecret);
            if (info == null) {
                info = "";
            }
            data.put("info", info);
            data.put("package_name", context.getPackageName());
            data.put("sign", Signature.parse(context, data));

            //打印
            Iterator<Map.Entry<String, Object>> it = data.entrySet().iterator();
            // Prints each request field between separator lines before the post, in HashMap order.
            Map.Entry<String, Object> entry = null;
            System.out.println("=================================================================");
            while (it.hasNext()) {
                entry = it.next();
                Object key = entry.getKey();
                // card number and secret are not written to the log
                Object value = "card_info".equals(key) ? "***" : entry.getValue();
                LogUtil.log(key + " : " + value + "   ");
            }
            System.out.println("=================================================================");
            InputStream is = HttpUtils.postByHttpClient(context, "deposit_url", hosStr,
                    data);
            return StreamUtils.read(is);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * All parsing is done by the BillingResult constructor; this only wraps the answer.
     */
    public BillingResult parseResult(String answer) {
        return new BillingResult(answer);
    }

    /**
     * submit google replay data to service.
     *
     * @param context
     * @param sign
     * @param signdata
     * @param orderData
     * @return
     */
    public static String submitGoogleOrder(Context context, String sign, String signdata, String orderData) {
        // Starts empty so that a failed request returns "" instead of null, unlike the other
        // request methods.
        String receiveData = "";
        try {
            HashMap<String, Object> data = new HashMap<String, Object>();
            WebUtil wu = new WebUtil();
            Properties properties = wu.getProperties(context);
            String domainHost = context.getResources().getString(RHelper.getStringResIDByName(context, "domain_host"));
            String orderPath = properties.getProperty("submit_google_order_url");

            // Same URL scheme as the other requests, with the path stored under
            // submit_google_order_url.
            String hosStr = domainHost + orderPath;

            data.putAll(UserManager.addCommon(context));
            data.put("username", UserManager.getCurrentName(context));
            data.put("signtrue", sign);
            data.put("signtrue_data", signdata);
            // orderData is sent as given; no JSON is built here, unlike in submit.
            data.put("order_data", orderData);
            data.put("sign", Signature.parse(context, data));
            InputStream is = HttpUtils.postByHttpClient(context, "submit_google_order_url", hosStr,
                    data);
            receiveData = StreamUtils.read(is);
        } catch (Exception e) {
            e.printStackTrace();
            receiveData = "";
        }
        return receiveData;
    }
}
