/*
 * Keeps one shared holder, created on the first getInstance call, for the selected module string,
 * the current news list and its config, so callers share them without passing them along.
 */
package clubs.zerotwo.com.miclubapp.wrappers.news;

import java.util.List;

public class NewModuleContext {


    private String moduleSelected;
    private List<ClubNews> newsList;
    private ClubNewsConfig newsConfig;


    public List<ClubNews> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<ClubNews> newsList) {
        // Every item gets its comments cleared and its page counter reset to zero, so comment
        // paging restarts for a newly set list; the passed objects themselves are changed.
        this.newsList = newsList;
        if (newsList != null) {
            for (ClubNews news : newsList) {
                news.cleanComments();
            }
        }
    }

    public ClubNewsConfig getNewsConfig() {
        return newsConfig;
    }

    public void setNewsConfig(ClubNewsConfig newsConfig) {
        this.newsConfig = newsConfig;
    }

    protected NewModuleContext() {
    }

    private static NewModuleContext instance;

    public static NewModuleContext getInstance() {
        if (instance == null) {
            instance = new NewModuleContext();
        }
        return instance;
    }

    public String getModuleSelected() {
        return moduleSelected;
    }

    public void setModuleSelected(String moduleSelected) {
        this.moduleSelected = moduleSelected;
    }


}
