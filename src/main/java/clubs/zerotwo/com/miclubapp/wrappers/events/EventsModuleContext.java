/*
 * Keeps one EventAction and one EventManager per module id in a single, lazily created
 * process-wide instance; setEventActions creates both.
 */
package clubs.zerotwo.com.miclubapp.wrappers.events;

import java.util.HashMap;

public class EventsModuleContext {

    private static EventsModuleContext instance = null;

    private HashMap<Integer, EventAction> eventActions;
    private HashMap<Integer, EventManager> eventsManagers;

    /**
     * Both maps are created on first use. Calling again with the same module id replaces its
     * action and also its manager, so any config set on the old manager is lost. After
     * setEventActions(3, ...), getEventManager(3) returns a manager with null config, and
     * getEventManager(4) returns null.
     */
    public void setEventActions(
            int idModule,
            String actionGetConfig,
            String actionGetEvents,
            String actionGetEventsEmployee,
            String actionSetEventForm,
            String actionSetPayTypeEvent,
            String actionGetMemberEvents,
            String actionDeleteEventMember,
            String actionSetValidateEventPay,
            String actionGetSectionEvent) {

        if(eventActions == null){
            eventActions = new HashMap<Integer, EventAction>();
        }
        eventActions.put(idModule, new EventAction(actionGetConfig, actionGetEvents, actionGetEventsEmployee, actionSetEventForm, actionSetPayTypeEvent, actionGetMemberEvents, actionDeleteEventMember, actionSetValidateEventPay, actionGetSectionEvent));

        if(eventsManagers == null){
            eventsManagers = new HashMap<Integer, EventManager>();
        }
        eventsManagers.put(idModule, new EventManager(idModule));
    }

    public EventManager getEventManager(int idModule){
        if(eventsManagers != null) return eventsManagers.get(idModule);
        return null;
    }

    public EventAction getEventAction(int idModule) {
        if(eventActions != null) return eventActions.get(idModule);
        return null;
    }

    protected EventsModuleContext() {

    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static EventsModuleContext getInstance() {
        if (instance == null) {
            instance = new EventsModuleContext();
        }
        return instance;
    }
}
