/*
 * Builds signed requests to the account server's bind, register, login and user info endpoints,
 * and returns each raw reply string from UcHttpClient.sendSecureRequest. Every call starts from
 * the same client id, format and version parameters and adds its own fields. signParams then
 * inserts a fresh request_id and computes the sign from the sorted map, and the sign is added
 * last. Callers parse the JSON themselves.
 */
package com.calbelio.vdownloader.account;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class UcAccountApi {

    private static String httpsBaseUrl = "https://api.open.uc.cn";
    private static String httpBaseUrl = "http://api.open.uc.cn";

    public static String bindThirdPartyUrl = httpsBaseUrl + "/cas.registerAndBindThirdPartyAccount";
    public static String loginUrl = httpsBaseUrl + "/cas.login";
    public static String registerUrl = httpsBaseUrl + "/cas.register";
    public static String userInfoUrl = httpsBaseUrl + "/cas.getUserBasicInfoByServiceTicket";

    /**
     * The third argument is sent as third_party_name and the fourth as third_party_nickname. If
     * signing throws, the request still goes out with an empty sign.
     */
    public static String bindThirdPartyAccount(String aThirdPartyId, String aThirdPartyToken,
                                               String aThirdPartySdkType, String aNickName) {
        TreeMap<String, String> aHttpMap = createCommonParams();

        aHttpMap.put("third_party_uid", aThirdPartyId);
        aHttpMap.put("third_party_token", aThirdPartyToken);
        aHttpMap.put("third_party_name", aThirdPartySdkType);
        aHttpMap.put("third_party_nickname", aNickName);
        aHttpMap.put("client_info", "");

        String aSign = new String();
        try {
            aSign = signParams(aHttpMap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // sign is added only after hashing, so it is never part of its own digest, while the
        // request_id that signParams inserted is.
        aHttpMap.put("sign", aSign);

        return UcHttpClient.sendSecureRequest(bindThirdPartyUrl, aHttpMap);
    }

    /**
     * aThirdType is sent as register_type. Like the other calls, this one returns the server's raw
     * reply.
     */
    public static String registerAccount(String aUserName, String aPassword, String aThirdType) {

        TreeMap<String, String> aHttpMap = createCommonParams();

        aHttpMap.put("login_name", aUserName);
        aHttpMap.put("password", aPassword);
        aHttpMap.put("register_type", aThirdType);
        aHttpMap.put("client_info", "");
        // The login name doubles as the default nickname
        aHttpMap.put("nickname", aUserName);

        String aSign = new String();
        try {
            aSign = signParams(aHttpMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        aHttpMap.put("sign", aSign);

        return UcHttpClient.sendSecureRequest(registerUrl, aHttpMap);
    }

    /**
     * Captcha id and code are sent as given; LoginTask passes empty strings for both.
     */
    public static String loginAccount(String aUserName, String aPassword, String aCaptchaId, String aCaptcha) {
        TreeMap<String, String> aHttpMap = createCommonParams();

        aHttpMap.put("login_name", aUserName);
        aHttpMap.put("password", aPassword);
        aHttpMap.put("captcha_id", aCaptchaId);
        aHttpMap.put("captcha_code", aCaptcha);
        aHttpMap.put("client_info", "");

        String aSign = new String();
        try {
            aSign = signParams(aHttpMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        aHttpMap.put("sign", aSign);

        return UcHttpClient.sendSecureRequest(loginUrl, aHttpMap);
    }

    /**
     * Looks up the user tied to a service ticket, with refresh fixed at 0.
     */
    public static String getUserBasicInfo(String aSercertCode) {
        TreeMap<String, String> aHttpMap = createCommonParams();

        aHttpMap.put("service_ticket", aSercertCode);
        aHttpMap.put("refresh", "0");

        String aSign = new String();
        try {
            aSign = signParams(aHttpMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        aHttpMap.put("sign", aSign);

        return UcHttpClient.sendSecureRequest(userInfoUrl, aHttpMap);
    }

    private static TreeMap<String, String> createCommonParams() {
        // A TreeMap keeps its keys sorted, which signParams relies on to join the pairs in a fixed
        // order.
        TreeMap<String, String> aHttpMap = new TreeMap<>();

        aHttpMap.put("client_id", "YOUR_CLIENT_ID");
        aHttpMap.put("format", "json");
        aHttpMap.put("v", "1.1");

        return aHttpMap;
    }

    // Sign = MD5 of client id, client secret, a fresh request id and all
    // parameters as key=value pairs in key order.
    private static String signParams(TreeMap<String, String> aParams) {
        String aSign = new String();

        // Each signing gets a new request_id. It is stored in the map, so it is sent with the
        // request and also appears among the joined pairs.
        aParams.remove("request_id");
        aParams.put("request_id", generateRequestId());

        StringBuilder aBuilder = new StringBuilder();
        // The id appears twice in the hashed string. For a map holding a=1 and b=2 plus request_id
        // R, the text is client id, secret, R, then a=1b=2request_id=R, with no separators between
        // pairs.
        aBuilder.append("YOUR_CLIENT_ID").append("YOUR_CLIENT_SECRET")
                .append(aParams.get("request_id"));

        StringBuilder aTmpBuilder = new StringBuilder();
        for (Map.Entry<String, String> aEntry : aParams.entrySet()) {
            aTmpBuilder.append(aEntry.getKey()).append('=').append(aEntry.getValue());
        }

        aBuilder.append(aTmpBuilder);

        try {
            aSign = md5Hex(aBuilder.toString());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return aSign;
    }

    // A UUID without its dashes
    private static String generateRequestId() {
        String aUid = UUID.randomUUID().toString();
        // The dashes sit at indexes 8, 13, 18 and 23 of the 36-character UUID string, so the
        // result is 32 hex digits.
        return aUid.substring(0, 8) + aUid.substring(9, 13) + aUid.substring(14, 18) + aUid.substring(19, 23) + aUid.substring(24);
    }

    /**
     * Hex MD5 of str's bytes in the platform default charset. Each byte is made unsigned and
     * padded to two digits, giving 32 characters; for example, byte -1 becomes 255 (ff) and 5
     * becomes 05.
     */
    private static String md5Hex(String str) throws NoSuchAlgorithmException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(str.getBytes());
        byte b[] = md5.digest();
        int i;
        StringBuffer buf = new StringBuffer("");
        for (int offset = 0; offset < b.length; offset++) {
            i = b[offset];
            if (i < 0)
                i += 256;
            if (i < 16)
                buf.append("0");
            buf.append(Integer.toHexString(i));
        }
        return buf.toString();
    }
}
