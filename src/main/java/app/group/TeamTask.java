/*
 * Creates a group-type team named by teamIdText in a single TeamCreate step, kept as a static
 * singleton while it runs. ensureInstance must be called before getInstance returns a task; the
 * singleton is cleared when the task finishes or fails, so another one can be created afterwards.
 */
package app.group;

import app.account.action.BaseAction;
import im.team.TeamCreate;
import app.im.data.Validator;
import app.team2.TeamType;
import app.emoticon.EmoticonText;

/**
 * 创建群聊
 */
public final class TeamTask extends BaseAction {
    private static TeamTask instance;

    public static TeamTask getInstance() {
        return instance;
    }

    /**
     * An existing instance is kept, and EmoticonText.error() is called instead of replacing it.
     */
    public static void ensureInstance() {
        if (instance != null) {
            EmoticonText.error();
        } else {
            synchronized (TeamTask.class) {
                instance = new TeamTask();
            }
        }
    }

    public long teamId;
    /**
     * Despite its name, this text is checked as a group name and sent as the team name.
     */
    public String teamIdText = "";

    private TeamTask() {
        maxStep = 1;
    }

    @Override
    public final void validate() {
        if (!Validator.isValidGroupName(teamIdText)) failInternal();
    }

    @Override
    public final void runStep(int step) {
        switch (step) {
            case 1:
                TeamCreate create = new TeamCreate();
                create.failureListener = new TeamTaskFailCallback(this);
                create.recvListener = new TeamTaskEndCallback(this);
                create.teamType = TeamType.Group;
                create.teamName = teamIdText;
                create.send();
                break;

            default:
                break;
        }
    }

    @Override
    public final void onFailed(String msg) {
        // Cleared before super so a later ensureInstance can build a new task.
        instance = null;
        super.onFailed(msg);
    }

    @Override
    public final void onFinished() {
        instance = null;
        super.onFinished();
    }
}
