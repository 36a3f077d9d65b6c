/*
 * Hands out the club API token, reusing the one kept in the context's preferences and fetching and
 * saving a new one only when none is stored or it has expired.
 */
package clubs.zerotwo.com.miclubapp.net;

import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.wrappers.ClubToken;

import java.io.IOException;

public class TokenHelper {

    private static ClubContext mContext;

    /**
     * Must run before getToken, which reads this static context with no null check.
     */
    public static void init(ClubContext context) {
        mContext = context;
    }

    public static synchronized String getToken(ClubServiceClient client) throws IOException, ClubServiceClient.TimeOutException, ClubServiceClient.ServerDataException {
        ClubToken token = mContext.getTokensPrefs();
        if (token == null || mContext.isTokenExpired()) {
            token = client.getToken(mContext);
            mContext.writeTokenPrefs(token);
        }
        return token.token;
    }
}
