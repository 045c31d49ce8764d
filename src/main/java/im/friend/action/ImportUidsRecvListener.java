/*
 * After the name lookup replies, runs step 2 of RelationListSyncAction again through setStep.
 */
package im.friend.action;

import am.imsdk.net.request.RequestEvents.EndListener;

import org.json.JSONObject;

final class ImportUidsRecvListener implements EndListener {
    private RelationListSyncAction owner;

    ImportUidsRecvListener(RelationListSyncAction owner) {
        this.owner = owner;
    }

    @Override
    public void onRecvEnd(JSONObject object) {
        // 回到第2步，重新检查是否还有缺少名字的uid
        owner.setStep(2);
    }
}
