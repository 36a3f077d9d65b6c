/*
 * Bundles the nine action names that one events module uses, filled by the constructor;
 * EventsModuleContext creates one per module id and returns it from getEventAction.
 */
package clubs.zerotwo.com.miclubapp.wrappers.events;

public class EventAction {

    public String actionGetConfig;
    public String actionGetEvents;
    public String actionGetEventsEmployee;
    public String actionSetEventForm;
    public String actionSetPayTypeEvent;
    public String actionGetMemberEvents;
    public String actionDeleteEventMember;
    public String actionSetValidateEventPay;
    public String actionGetSectionEvent;

    /**
     * Arguments are stored in the order declared, so callers must pass them in this order; they
     * are all strings, so a swap still compiles.
     */
    public EventAction(
            String actionGetConfig,
            String actionGetEvents,
            String actionGetEventsEmployee,
            String actionSetEventForm,
            String actionSetPayTypeEvent,
            String actionGetMemberEvents,
            String actionDeleteEventMember,
            String actionSetValidateEventPay,
            String actionGetSectionEvent) {

        this.actionGetConfig = actionGetConfig;
        this.actionGetEvents = actionGetEvents;
        this.actionGetEventsEmployee = actionGetEventsEmployee;
        this.actionSetEventForm = actionSetEventForm;
        this.actionSetPayTypeEvent = actionSetPayTypeEvent;
        this.actionGetMemberEvents = actionGetMemberEvents;
        this.actionDeleteEventMember = actionDeleteEventMember;
        this.actionSetValidateEventPay = actionSetValidateEventPay;
        this.actionGetSectionEvent = actionGetSectionEvent;
    }

}
