/*
 * Groups five action names for getting config, listing jobs, creating, editing and applying. The
 * caller supplies every name, and JobModuleContext builds one with fixed names.
 */
package clubs.zerotwo.com.miclubapp.wrappers.jobvacancies;

public class JobAction {

    public String actionGetConfig;
    public String actionGetJobs;
    public String actionSetJob;
    public String actionSetJobEdit;
    public String actionSetApplyJob;

    public JobAction(String actionGetConfig, String actionGetJobs, String actionSetJob,
                     String actionSetJobEdit, String actionSetApplyJob) {
        this.actionGetConfig = actionGetConfig;
        this.actionGetJobs = actionGetJobs;
        this.actionSetJob = actionSetJob;
        this.actionSetJobEdit = actionSetJobEdit;
        this.actionSetApplyJob = actionSetApplyJob;
    }
}
