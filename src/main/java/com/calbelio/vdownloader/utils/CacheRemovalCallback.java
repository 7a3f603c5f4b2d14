package com.calbelio.vdownloader.utils;

import com.calbelio.vdownloader.network.ApiRequest;

/**
 * Handles the backup domain list (url_domain_backcup): stores the parsed domains when the reply is
 * usable. There is no further fallback. It returns false in every case, so the reply is not
 * cached.
 */
final class CacheRemovalCallback implements ApiRequest.ResponseValidator {
    @Override
    public boolean validate(String reply) {
        try {
            if (reply != null && !"".equals(reply)) {
                QueryParams domains = DomainManager.parseDomains(reply);
                if (domains != null) {
                    DomainManager.saveDomains(domains);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
