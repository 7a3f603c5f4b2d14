/*
 * Handles the url_domain reply: a reply that parses with a nonzero status is saved as the new
 * domain table, while an empty, unparsable or status 0 reply starts a fetch from the backup domain
 * URL; every path returns false.
 */
package com.calbelio.vdownloader.utils;

import com.calbelio.vdownloader.network.ApiRequest;

final class DomainUpdateCallback implements ApiRequest.ResponseValidator {
    @Override
    public boolean validate(String reply) {
        try {
            if (reply != null && !"".equals(reply)) {
                QueryParams domains = DomainManager.parseDomains(reply);
                if (domains != null) {
                    DomainManager.saveDomains(domains);
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        DomainManager.fetchBackupDomains();
        return false;
    }
}
