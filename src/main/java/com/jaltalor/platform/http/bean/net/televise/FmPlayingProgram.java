/*
 * Response wrapper whose result holds a further result carrying the RelatedProgramBean, which
 * getRelatedProgramBean unwraps across both levels.
 */
package com.jaltalor.platform.http.bean.net.televise;

import com.jaltalor.platform.http.bean.BaseResult;

public class FmPlayingProgram extends BaseResult {

    private FmResult result;

    public RelatedProgramBean getRelatedProgramBean() {
        // A null at either level yields null.
        if (result != null && result.result != null) {
            return result.result;
        }
        return null;
    }

    public static class FmResult {
        private RelatedProgramBean result;
    }
}
