/*
 * Dispatches taps on the more-menu entries by view id, either calling a method on the host
 * controller or its activity, or starting another screen followed by AppUtils.overrideTransition.
 * The user, my_result and history entries first go through LoginGuard.requireLogin and act only
 * when it returns false; the other entries act without a login check. Unknown ids fall through
 * with no effect.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import android.content.Intent;
import android.view.View;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.menuinfo.InfoPwdActivity;
import com.brirorel.riches.creater.funnyvideo.menuinfo.LoginGuard;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class MoreClickListener implements View.OnClickListener {
    final MoreMenuController host;

    MoreClickListener(MoreMenuController host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user:
                // When requireLogin returns true, nothing more happens in this branch.
                if (!LoginGuard.requireLogin(host.activity)) {
                    host.activity.openUserProfile();
                }
                break;
            case R.id.vip:
                host.activity.openVip();
                break;
            case R.id.my_collect:
                host.activity.openCollect();
                break;
            case R.id.others_result:
                host.activity.openOthersResult();
                break;
            case R.id.my_result:
                if (!LoginGuard.requireLogin(host.activity)) {
                    // This entry starts InfoPwdActivity, with the same transition call used by the
                    // other screen-opening entries.
                    Intent intent = new Intent(host.activity, InfoPwdActivity.class);
                    host.activity.startActivity(intent);
                    AppUtils.overrideTransition(host.activity);
                }
                break;
            // The clean_cache id is wired to host.confirmLogout, so what this entry does is
            // decided in the controller, not here.
            case R.id.clean_cache:
                host.confirmLogout();
                break;
            case R.id.check_update:
                host.checkVersion();
                break;
            case R.id.user_protocol:
                Intent intent1 = new Intent(host.activity, ProtocolActivity.class);
                host.activity.startActivity(intent1);
                AppUtils.overrideTransition(host.activity);
                break;
            // invite_friend only calls host.loadShareInfo; any loading or error handling for it
            // belongs to that method.
            case R.id.invite_friend:
                host.loadShareInfo();
                break;
            case R.id.history:
                if (!LoginGuard.requireLogin(host.activity)) {
                    host.activity.startActivity(new Intent(host.activity, HistoryActivity.class));
                    AppUtils.overrideTransition(host.activity);
                }
                break;
            // feedback and contact_us open without a login check, unlike history just above.
            case R.id.feedback:
                host.activity.startActivity(new Intent(host.activity, FeedBackActivity.class));
                AppUtils.overrideTransition(host.activity);
                break;
            case R.id.contact_us:
                host.activity.startActivity(new Intent(host.activity, ContactUsActivity.class));
                AppUtils.overrideTransition(host.activity);
                break;
        }
    }
}
