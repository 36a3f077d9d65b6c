/*
 * Process-wide holder for the job module. getInstance creates the single object on its first call
 * and returns that same object afterwards, so a config stored with setConfig is visible to later
 * callers. getConfig returns null until setConfig runs, and the action names are fixed at
 * construction.
 */
package clubs.zerotwo.com.miclubapp.wrappers.jobvacancies;

public class JobModuleContext {

    private static JobModuleContext instance;

    private JobVacancyConfig config;
    private JobAction jobAction = new JobAction("action_job_config", "action_jobs",
            "action_set_job", "action_set_job_edit", "action_set_apply_job");

    protected JobModuleContext() {
    }

    public static JobModuleContext getInstance() {
        if (instance == null) {
            instance = new JobModuleContext();
        }
        return instance;
    }

    public JobVacancyConfig getConfig() {
        return config;
    }

    public void setConfig(JobVacancyConfig config) {
        this.config = config;
    }

    public JobAction getJobAction() {
        return jobAction;
    }
}
