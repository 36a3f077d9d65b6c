/*
 * Lets a member pick a club route, either from a chooser listing every route or by typing a route
 * code, then lists that route's persons sorted and lets each one be posted to the server against
 * the route. getRoutes fetches all routes and hands them to setInfoListShow, whose chooser
 * callback stores routeSelected and calls getPersonsRoute. getSingleRoute instead asks the server
 * for routes matching the typed code and goes straight to getPersonsRoute when exactly one comes
 * back. getPersonsRoute replaces routeSelected with the server's copy and rebuilds the adapter,
 * and setInfoServer posts the tapped person with routeSelected's id. The views and the service
 * must be assigned before init runs, because init reads them.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubPersonComparator;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubRoutePersonHolder;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.routes.ClubRoute;
import clubs.zerotwo.com.miclubapp.wrappers.routes.ClubRoutePerson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubRoutesFragment extends ClubBaseFragment {


    RelativeLayout parentLayout;

    View mServiceProgressView;

    EditText filterText;

    Button showSingleRoutes;

    TextView textPersons;

    RecyclerView newsList;


    /**
     * Rebuilt on every setupAdapter call rather than updated in place, so it always wraps the
     * current mPersons list.
     */
    RecyclerFilterAdapter<ClubRoutePerson, ClubRoutePersonHolder> mAdapter;

    public List<ClubRoute> mRoutes;

    /**
     * After setupAdapter this is the selected route's own persons list, assigned by reference. It
     * starts empty so the first adapter has a list to bind.
     */
    public ArrayList<ClubRoutePerson> mPersons;

    ClubServiceClient service;

    /**
     * Route the user last chose, or null until one is picked. setInfoListShow uses it to preselect
     * an entry, and setInfoServer sends its id.
     */
    ClubRoute routeSelected;


    /**
     * Value sent as the action parameter when posting a person to a route; it must be set before
     * setInfoServer runs.
     */
    String serverActionSetPersonRoute;

    String sTag;


    /**
     * Hands this screen's layout and progress view to the base class before setupClubInfo, loads
     * the member, and shows the list as a one-column vertical grid. The first setupAdapter call
     * binds the empty mPersons because no route is selected yet.
     */
    @Override
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        member = mContext.getMemberInfo(null);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1, LinearLayoutManager.VERTICAL, false);
        newsList.setNestedScrollingEnabled(false);
        newsList.setLayoutManager(manager);
        newsList.setHasFixedSize(true);
        mPersons = new ArrayList<>();
        setupAdapter();
    }

    /**
     * Logged-in member. Every server call uses its idMember and returns early while it is null.
     */
    ClubMember member;

    public void getUIRoutes() {
        getRoutes();
    }

    /**
     * Fetches all routes by passing an empty code, then always opens the chooser. On any caught
     * failure mRoutes keeps its previous value, so the chooser shows the older routes or, if
     * mRoutes is still null, does not open.
     */
    public void getRoutes() {
        if (getActivity() == null) return;
        if (member == null) return;
        showProgressDialog(true);
        try {
            mRoutes = service.getRoutes(getActivity(), member.idMember, "");
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException  | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }  catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        // Progress is hidden before the chooser opens, whether or not the request succeeded.
        showProgressDialog(false);
        setInfoListShow();
    }

    /**
     * Builds the chooser from the route names and preselects the index whose id matches
     * routeSelected, defaulting to 0. For example, with routes A, B and C and B already selected,
     * the dialog opens on index 1.
     */
    public void setInfoListShow() {
        if (mRoutes == null) return;
        String[] list = new String[mRoutes.size()];
        boolean[] selecction = new boolean[mRoutes.size()];
        int selceted = 0;
        for (int i = 0; i < mRoutes.size(); i++) {
            list[i] = mRoutes.get(i).name;
            if (routeSelected != null){
                if (routeSelected.id.equals(mRoutes.get(i).id))
                selceted = i;
            }
        }
        showListChoiceDialog(list, selceted, getString(R.string.select_route), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String group, int which) {
                // Clears the code filter and shows the chosen route's name on the button, then
                // loads that route's persons.
                routeSelected = mRoutes.get(which);
                filterText.setText("");
                showSingleRoutes.setText(routeSelected.name);
                getPersonsRoute(routeSelected.id);
            }
        });
    }

    /**
     * Looks routes up by the typed code and continues only when exactly one matches. Zero or
     * several matches leave routeSelected and the list unchanged, with no message shown.
     */
    public void getSingleRoute(String cod) {
        if (getActivity() == null) return;
        if (member == null) return;
        showProgressDialog(true);
        try {
            List<ClubRoute> mList = service.getRoutes(getActivity(), member.idMember, cod);
             if (mList != null && mList.size() == 1) {
                 routeSelected = mList.get(0);
                 getPersonsRoute(routeSelected.id);
             }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException  | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }  catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    /**
     * The server answers with a route list whose first element carries the persons. That element
     * replaces routeSelected so its persons feed setupAdapter; a null or empty answer keeps the
     * old list on screen.
     */
    public void getPersonsRoute(String id) {
        if (getActivity() == null) return;
        if (member == null) return;
        showProgressDialog(true);
        try {
            List<ClubRoute> mList = service.getPersonsRoute(getActivity(), member.idMember, id);
            if (mList != null && mList.size() > 0) {
                routeSelected = mList.get(0);
                setupAdapter();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException  | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }  catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        showProgressDialog(false);
    }

    /**
     * Without a selected route, this only binds whatever mPersons already holds. With one, it
     * points mPersons at the route's persons, sorts them and shows a heading with the route name,
     * then builds a fresh adapter whose rows call setInfoServer when a person is added.
     */
    public void setupAdapter() {
        if (getActivity() != null) {
            if (routeSelected != null) {
                if (mPersons != null)
                mPersons.clear();
                // The cast requires the route's persons to be an ArrayList; any other List type
                // throws ClassCastException here.
                mPersons = (ArrayList<ClubRoutePerson>) routeSelected.persons;
                if (mPersons != null)
                Collections.sort(mPersons, new ClubPersonComparator());
                textPersons.setVisibility(View.VISIBLE);
                // persons_routes must be a format string with a placeholder for the route name.
                textPersons.setText(String.format(getString(R.string.persons_routes), routeSelected.name));
            }

            mAdapter = new RecyclerFilterAdapter<ClubRoutePerson, ClubRoutePersonHolder>(mPersons, R.layout.item_person_route, ClubRoutePersonHolder.class) {
                @Override
                protected void populateViewHolder(ClubRoutePersonHolder viewHolder, ClubRoutePerson model, int position) {
                    viewHolder.setData(colorClub, model, new ClubRoutePersonHolder.OnItemListener() {
                        @Override
                        public void onAddMember(ClubRoutePerson clubPerson) {
                            setInfoServer(clubPerson);
                        }
                    });
                }
            };
            newsList.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts the action, the member id, routeSelected's id and the person's id and type. A message
     * is shown only when the response has status true; a false status shows nothing. Relies on
     * routeSelected being set, which holds for rows built from a chosen route's persons.
     */
    public void setInfoServer(ClubRoutePerson clubRoutePerson) {
        if (member == null) return;
        showProgressDialog(true);
        try {
            MultiValueMap<String, String> params = new LinkedMultiValueMap<>();
            params.add("action", serverActionSetPersonRoute);
            // The name of the user-id parameter comes from the context rather than a fixed key.
            params.add(mContext.getKeyParamWSUserId(), member.idMember);
            params.add("IDRuta", routeSelected.id);
            params.add("IDPersona", clubRoutePerson.id);
            params.add("Tipo", clubRoutePerson.type);
            ClubServerResponse serverResponse = service.sendPostAction(getActivity(), params);
            if (serverResponse != null)
                if (serverResponse.status) {
                    showDialogResponse(serverResponse.message);
                }
        } catch (IOException  | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        }  catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);
    }

    /**
     * Returns the subclass that binds the views and threads the calls, with an empty argument
     * bundle.
     */
    public static ClubRoutesFragment_ newInstance() {
        ClubRoutesFragment_ botonesFragment = new ClubRoutesFragment_();
        Bundle arguments = new Bundle();
        botonesFragment.setArguments(arguments);
        return botonesFragment;
    }

    public void showSingleRoutes() {
        getUIRoutes();
    }

    /**
     * Hides the keyboard when a view has focus. For non-empty text it then resets the button label
     * and looks the route up by that code; empty text does nothing more.
     */
    public void filterButton() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        String text = filterText.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            showSingleRoutes.setText(getString(R.string.select_route));
            getSingleRoute(text);
        }
    }

}
