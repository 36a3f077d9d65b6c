/*
 * Shows a club's event list for one events module, with date filters, a row of content sections
 * and optional deep-linking to one event. onCreate reads the arguments, member and module objects,
 * then starts a chain: getConfig fetches the module configuration and applies it through
 * setupConfigEvent, then calls getSections. getSections prepends a "my events" section and calls
 * showAppSections, which fills the section scroll and calls getEvents, and getEvents ends in
 * setListAdapter. Picking a date in either filter, clearing it, or tapping a section button
 * rewrites sFilterDate or section and reruns getEvents. The lists and filter fields are written on
 * background threads and read on the UI thread.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.events.ClubEventsDetailActivity_;
import clubs.zerotwo.com.miclubapp.activities.events.ClubEventsMemberActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubEventAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.view.SectionScrollButtonClickListener;
import clubs.zerotwo.com.miclubapp.view.SectionScrollView;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubSection;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubEvents;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventAction;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventConfig;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventManager;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventsModuleContext;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubSec;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubmoduleInfo;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClubEventsFragment extends ClubBaseFragment implements SectionScrollButtonClickListener, CalendarView.OnDateChangeListener {

    //region variables
    @ViewById(R.id.listView1)
    ListView listView;

    @ViewById(R.id.progressLayout)
    View mServiceProgressView;

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(R.id.filterEvent)
    TextView filterEvent;

    @ViewById(R.id.removeFilter)
    ImageButton removeFilter;

    @ViewById(R.id.parentFilter1)
    ViewGroup parentFilter1;

    @ViewById(R.id.parentFilter2)
    ViewGroup parentFilter2;

    @ViewById(R.id.removeFilter2)
    ImageButton removeFilter2;

    @ViewById(R.id.expandCalendar)
    TextView expandCalendar;

    @ViewById(R.id.arrowFilter)
    ImageView arrowFilter;

    @ViewById(R.id.callendarView)
    CalendarView calendarView;

    @ViewById(R.id.button1)
    Button showMyInscriptions;

    @ViewById(R.id.frameCalendar)
    FrameLayout frameCalendar;

    /**
     * Toggled by expandCalendar to show or hide the calendar frame.
     */
    boolean bCalendarExpanded = false;
    private String colorCalendar;

    @ViewById
    TextViewSFUIDisplayThin tDate;

    List<ClubEvents> events;
    List<ClubSection> sections;
    ClubSection section;
    EventConfig eventConfig;
    ClubMember mMember;
    @Bean
    ClubServiceClient service;
    EventAction eventAction;
    EventManager eventManager;
    int idModule;
    /**
     * Shared by both filters, so whichever was set last is the date sent to getEvents. Empty means
     * no date filter.
     */
    String sFilterDate;
    /**
     * Last date the calendar reported, in milliseconds, so callbacks that do not change the date
     * can be ignored.
     */
    Long calendarDate;
    private String typeFilter;
    private String typeEventView;
    private String idSection;
    private String idElement;
    private boolean showDetail;
    private String typeCell;

    @InstanceState
    ClubEventAdapter mAdapter;

    /**
     * When non-null the fragment works as a submodule. The section scroll is hidden, section taps
     * are ignored, and events are narrowed to the submodule's sections.
     */
    @InstanceState
    ClubSubmoduleInfo submoduleInfo;
    EventsModuleContext eventContext;

    @ViewById
    SectionScrollView sectionScrollView;
    //endregion

    //prepara la vista del listado de eventos
    @AfterViews
    protected void init() {
        super.init();

        //se establece el layout para mostrar el error si es el caso
        parentClubLayout = parentLayout;
        // Hands this layout's views to the base class, which uses them for error display and the
        // progress indicator.
        mProgressView = mServiceProgressView;

        setupClubInfo();
        tDate.setText(getDateFormat());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {
                // The row position indexes the current events list, which setListAdapter replaces
                // with the list the adapter shows.
                if ((events != null)) {
                    ClubEvents event = events.get(position);
                    if ((event != null)) {
                        String sectionName = "";
                        if (section != null && !TextUtils.isEmpty(section.name)) {
                            sectionName = section.name;
                        }
                        // The click is logged for analytics with the current section name, or an
                        // empty name, before the detail screen opens.
                        setAnalyticsViewItem(event.idEvent, event.title, sectionName, "events", "select_content");
                        goToDetail(events.get(position));
                    }
                }
            }
        });
        // Seeds the comparison in onSelectedDayChange with the date the calendar shows initially.
        calendarDate = calendarView.getDate();
        calendarView.setOnDateChangeListener(this);

    }

    private void goToDetail(ClubEvents events) {
        Intent intent = new Intent(getActivity(), ClubEventsDetailActivity_.class);
        intent.putExtra("EVENT_DETAIL_PARAM", events);
        intent.putExtra("PARAM_ID_MODULE", idModule);
        startActivity(intent);
    }

    //muestra la anctividad de inscripciones
    @Click(R.id.button1)
    public void showMyInscriptions() {
        Intent intent = new Intent(getActivity(), ClubEventsMemberActivity_.class);
        intent.putExtra("PARAM_ID_MODULE", idModule);
        startActivity(intent);
    }

    //muestra el dialogo para establecerla parte de un filtro
    @Click(R.id.filterEvent)
    public void filterEvent() {
        showTimePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int dayOfMonthFinal, int monthOfYea, int year) {
                String month = getStringDateFormat(dayOfMonthFinal, monthOfYea, year);
                setFilter1Date(month);
            }
        });
    }

    @Override
    public void onSelectedDayChange(CalendarView calendarView, int year, int month, int dayOfMonth) {
        // calendarDate is unboxed for the comparison. It is always set in init before this
        // listener is registered.
        boolean selected = calendarView.getDate() != calendarDate;
        if (selected) {
            calendarDate = calendarView.getDate();
            sFilterDate = getStringDateFormat(year, month, dayOfMonth);
            setFilter2Date(sFilterDate);
        }
    }

    //expande la parte de calendario
    @Click(R.id.expandCalendar)
    public void expandCalendar() {
        // Each tap flips the state. The arrow rotates to -90 when the calendar is expanded and to
        // 90 when it is collapsed.
        bCalendarExpanded = !bCalendarExpanded;
        frameCalendar.setVisibility(bCalendarExpanded ? View.VISIBLE : View.GONE);
        arrowFilter.setRotation(bCalendarExpanded ? -90 : 90);
    }

    //establece la fecha del filtro uno
    private void setFilter1Date(String sDate) {
        sFilterDate = sDate;
        // An empty date restores the placeholder text and hides the clear button, which is how
        // removeFilter resets the picker.
        filterEvent.setText(TextUtils.isEmpty(sDate) ? getString(R.string.filter_event) : sDate);
        removeFilter.setVisibility(TextUtils.isEmpty(sDate) ? View.GONE : View.VISIBLE);
        // Every change of the filter reloads events from the server.
        getEvents();
    }

    //establece la fecha del filtro dos
    private void setFilter2Date(String sDate) {
        sFilterDate = sDate;
        expandCalendar.setText(TextUtils.isEmpty(sDate) ? getString(R.string.filter_event) : sDate);
        removeFilter2.setVisibility(TextUtils.isEmpty(sDate) ? View.GONE : View.VISIBLE);
        getEvents();
    }

    //elimina el filtro uno
    @Click(R.id.removeFilter)
    public void removeFilter() {
        setFilter1Date("");
    }

    //elimina el filtro dos
    @Click(R.id.removeFilter2)
    public void removeFilter2() {
        setFilter2Date("");
    }

    //ontiene la configuracion que envia la misma funcionalidad y que indica en servidor
    @Background
    public void getConfig() {
        // If any guard fails, nothing is fetched and the chain stops, so sections and events are
        // never loaded.
        if (getActivity() == null) return;
        if (!isAdded()) return;
        if (mMember == null) return;
        if (eventAction == null) return;
        if (eventManager == null) return;
        showProgressDialog(true);
        // Network and server failures are swallowed. eventConfig keeps its previous value,
        // setupConfigEvent returns early if it is null, and getSections still runs.
        try {
            eventConfig = service.getEventConfig(eventAction.actionGetConfig, mMember.idMember);
            eventManager.config = eventConfig;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException noConnectionError) {
        } catch (ClubServiceClient.ServerDataException noConnectionError) {
        } catch (ClubServiceClient.TimeOutException noConnectionError) {
        }

        showProgressDialog(false);

        setupConfigEvent();

        //despues de obtener la configuracion se obtienen las secciones de contenido
        getSections();
    }

    //establece la configuracio y hace visible la parte que debe verse asi como establece el tipo de filtro
    @UiThread
    public void setupConfigEvent() {
        if (eventConfig == null)
            return;
        // Both filter rows are hidden first. "Buscador" shows the picker filter, "Calendario"
        // shows the calendar filter, and any other or empty value shows neither.
        showMyInscriptions.setVisibility(eventConfig.isAllowEventsInscriptions() ? View.VISIBLE : View.GONE);
        parentFilter1.setVisibility(View.GONE);
        parentFilter2.setVisibility(View.GONE);
        typeCell = eventConfig.eventCellType;
        typeFilter = eventConfig.eventFilterType;
        typeEventView = eventConfig.typeEventList;
        colorCalendar = eventConfig.colorEventList;

        if(TextUtils.isEmpty(typeFilter))
            return;

        if (typeFilter.equalsIgnoreCase("Buscador"))
            parentFilter1.setVisibility(View.VISIBLE);
        else if (typeFilter.equalsIgnoreCase("Calendario"))
            parentFilter2.setVisibility(View.VISIBLE);

    }

    //se obtiene las secciones de contenido del servidor
    @Background
    public void getSections() {
        if (eventAction == null) return;
        if (mMember == null) return;
        showProgressDialog(true);
        try {
            sections = service.getSectionContent(getActivity(), eventAction.actionGetSectionEvent, mMember.idMember);
            // A null list is reported as a server error, and the chain stops before events are
            // requested.
            if (sections == null) {
                showDialogResponse(getString(R.string.server_error));
                showProgressDialog(false);
                return;
            }
            String nameSection = getString(R.string.section_content_events);
            if (eventConfig != null && !TextUtils.isEmpty(eventConfig.myEvents))
                nameSection = eventConfig.myEvents;
            // A pseudo-section with id SECTION_USER_ID is put at index 0, so the first scroll
            // button loads the member's own events. Its label comes from the config's myEvents or
            // a string resource.
            sections.add(0, new ClubSection("SECTION_USER_ID", nameSection, null));
            // Runs on this background thread and goes on to getEvents.
            showAppSections();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException noConnectionError) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException noConnectionError) {
            showDialogResponse(noConnectionError.getMessage());
        } catch (ClubServiceClient.TimeOutException noConnectionError) {
            showDialogResponse(getString(R.string.conection_error));
        }

    }

    //se obtinen los eventos del servidor
    @Background
    public void getEvents() {

        if (eventAction == null) return;

        if (mMember == null) return;

        // Cleared first, so a failed request leaves no stale events for setListAdapter.
        events = null;

        showProgressDialog(true);

        String path = eventAction.actionGetEvents;

        // Users of type "Empleado" are served from the employee endpoint, and everyone else from
        // the regular one.
        if (mContext.getUserType().equalsIgnoreCase("Empleado")) {
            //se obtienen eventos para empleado
            path = eventAction.actionGetEventsEmployee;
        }

        try {
            // A selected section with a non-empty id narrows the request. Otherwise only the
            // member and the date filter are sent.
            if (section != null && !TextUtils.isEmpty(section.id))
                //se obtienen eventos según la sección
                events = service.getEvents(path, mMember.idMember, section.id, sFilterDate);
            else
                //se obtienen eventos según el filtro
                events = service.getEvents(path, mMember.idMember, null, sFilterDate);
            // In the user pseudo-section each event is labelled with the name of the section it
            // belongs to.
            if (section != null && section.id.equals("SECTION_USER_ID"))
                //si son eventos de usuario se establece el tag del mismo
                setTagEventsUser();
            if (events == null) {
                showDialogResponse(getString(R.string.server_not_found));
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException noContentProduced) {
            showDialogResponse(getString(R.string.server_not_found));
        } catch (ClubServiceClient.TimeOutException noContentProduced) {
            showDialogResponse(getString(R.string.server_error_response));
        } catch (ClubServiceClient.ServerDataException noConnectionError) {
            showDialogResponse(noConnectionError.getMessage());
        }
        // Always reached, even after an error, so the progress indicator is hidden and the list is
        // rebuilt, possibly with null events.
        setListAdapter();
    }

    private void showSectionScroll() {
        if (sectionScrollView != null)
            sectionScrollView.setVisibility(submoduleInfo == null ? View.VISIBLE : View.GONE);
    }

    private void setTagEventsUser() {
        if ((events == null)) return;
        for (ClubEvents e : events) {
            if (!TextUtils.isEmpty(e.idSection)) {
                ClubSection sec = findSectionById(e.idSection);
                // Events whose idSection matches no loaded section keep their current tag.
                if (sec != null) {
                    e.tagName = sec.name;
                }
            }
        }
    }

    //templa el adaptador con la lista de eventos y los muestra segun el filtro, modificando las caracteristicas del listado
    @UiThread
    public void setListAdapter() {
        showProgressDialog(false);

        showSectionScroll();

        // A deep link set in the arguments opens the matching event once, on the first load that
        // contains it. In that pass the list adapter is not rebuilt.
        if ((showDetail && findEventById(idElement) != null)) {
            showDetail = false;
            goToDetail(findEventById(idElement));

        } else {

            ClubEventAdapter adapter;
            // The outer loop walks the submodule sections, so the result follows their order. For
            // example, sections [A, B] with events [e1 in B, e2 in A] give [e2, e1].
            if ((submoduleInfo != null) && (submoduleInfo.secEvent != null) && (events != null)) {
                List<ClubEvents> filterEvent = new ArrayList<>();
                for (ClubSubSec clubSubSec : submoduleInfo.secEvent) {
                    for (ClubEvents event : events) {
                        if (event.idSection != null && event.idSection.equals(clubSubSec.idEventSection)) {
                            filterEvent.add(event);
                        }
                    }
                }
                // Replacing events keeps click positions aligned with the filtered adapter rows.
                events = filterEvent;
            }
            adapter = new ClubEventAdapter(getActivity(), events, colorClub, typeEventView, colorCalendar, typeCell);
            mAdapter = adapter;
            // Without a list view the adapter is still kept in mAdapter for saved state.
            if (listView != null) listView.setAdapter(adapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    //encuentra una seccion por su id
    public ClubSection findSectionById(String Id) {
        // Linear search that returns null when sections are not loaded or no id matches.
        if (sections == null) return null;
        for (ClubSection clubSection : sections) {
            if (clubSection.id.equals(Id))
                return clubSection;
        }
        return null;
    }

    public void showAppSections() {
        showProgressDialog(false);
        // The index a button reports to onSectionButtonClicked is its position in sections, with
        // the pseudo-section at 0.
        if (sections != null && sectionScrollView != null)
            sectionScrollView.inflateScrollView(sections, getActivity(), this);

        //se muestra el listado de secciones 
        showSectionScroll();
        //se obtienen los eventos del servidor cuando se tienen las secciones y concluida la configuracion
        getEvents();
    }

    //ondeclick en boton de la  lista de  secciones de contenido, obtenemos los eventos de la sección
    @Override
    public void onSectionButtonClicked(int id) {

        // Submodule mode ignores taps. Otherwise the tapped index selects the section, and
        // getEvents reloads for it.
        if (submoduleInfo != null) return;
        section = sections.get(id);
        //se obtienen elementos según la sección (evento)
        getEvents();
    }

    //encuentra un evento por su id
    private ClubEvents findEventById(String idEvent) {
        // Null, empty or missing input gives null, so setListAdapter falls through to building the
        // list.
        if (events == null || events.size() == 0 || TextUtils.isEmpty(idEvent)) return null;
        for (ClubEvents clubEventDetail : events) {
            if (clubEventDetail.idEvent.equals(idEvent))
                return clubEventDetail;
        }
        return null;
    }

    //builder prar establecer los parametros necesarios para el fragmento
    public static ClubEventsFragment_ newInstance(HashMap<String, Object> dataAditional) {
        ClubEventsFragment_ fragmentEvents = new ClubEventsFragment_();
        if (dataAditional == null) {
            dataAditional = new HashMap<>();
        }

        Bundle args = new Bundle();
        ClubSubmoduleInfo submoduleInfo = (ClubSubmoduleInfo) dataAditional.get("submodule");

        boolean showElement = false;
        String idSection = (String) dataAditional.get("idSection");
        String idElement = (String) dataAditional.get("idElement");

        // Detail mode is enabled only when both idSection and idElement are non-empty.
        if (!(TextUtils.isEmpty(idSection) || TextUtils.isEmpty(idElement))) {
            showElement = true;
            args.putString("idSection", idSection);
            args.putString("idElement", idElement);
        }

        // Module defaults to 4. A missing "module" key unboxes null and throws, which is caught
        // and keeps 4, and an explicit 0 is also mapped to 4.
        int idModule = 4;
        try {
            idModule = (Integer) dataAditional.get("module");
            if (idModule == 0) {
                idModule = 4;
            }
        } catch (Exception ignored) {
        }

        args.putParcelable("submodule", submoduleInfo);
        args.putInt("module", idModule);
        args.putBoolean("showDetail", showElement);

        fragmentEvents.setArguments(args);

        return fragmentEvents;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stays 0 when there are no arguments, and that id is then used to look up the manager and
        // action.
        idModule = 0;
        if (getArguments() != null) {
            idModule = getArguments().getInt("module");
            showDetail = getArguments().getBoolean("showDetail");
            submoduleInfo = getArguments().getParcelable("submodule");
            if (showDetail) {
                idSection = getArguments().getString("idSection");
                idElement = getArguments().getString("idElement");
                // Pre-selects the deep-linked section, so the first getEvents request is narrowed
                // to it.
                section = new ClubSection(idSection);
            }
        }

        //se obtiene la informacion del socio
        mMember = mContext.getMemberInfo(null);

        //se obtiene el modulo de eventos (EventsModuleContext)
        eventContext = EventsModuleContext.getInstance();
        // Both objects are looked up per module id. If either is null, getConfig returns early and
        // nothing loads.
        eventManager = eventContext.getEventManager(idModule);
        eventAction = eventContext.getEventAction(idModule);

        //se obtienen configuracion del modulo de eventos del servidor
        getUISections();
    }

    //se obtiene la configuracion que enviada pro la misma funcionalidad desde el servidor
    public void getUISections() {
        // Entry point of the load chain, called from onCreate.
        getConfig();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


}
