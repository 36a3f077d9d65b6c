/*
 * Pairs a module id with its config, which starts null.
 */
package clubs.zerotwo.com.miclubapp.wrappers.events;

public class EventManager {

    public EventConfig config;
    private int idModule;

    public EventManager(int idModule){
        this.idModule = idModule;
    }

}
