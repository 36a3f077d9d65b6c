/*
 * Extends ClubServiceClient by filling the client's settings from Android string resources and
 * then connecting it to a REST proxy. Each getInstance_ call builds a new instance, and both
 * constructors store the context and then run init_. init_ copies more than a hundred resource
 * strings into inherited fields, sets gContext, creates a ClubServiceRestPort_ for the same
 * context and finally calls the parent's init(). rebind swaps the context and repeats that whole
 * sequence, so every string field and the proxy are replaced.
 */
package clubs.zerotwo.com.miclubapp.net;

import android.content.Context;
import android.content.res.Resources;

import clubs.zerotwo.com.miclubapp.R;

public final class ClubServiceClient_
        extends ClubServiceClient {

    /**
     * Every resource lookup in init_ reads from this context. It is also handed to gContext and
     * the REST proxy, and rebind replaces it.
     */
    private Context context_;

    /**
     * Set only through the two-argument factory and null otherwise. rebind never changes it.
     */
    private Object rootFragment_;

    /**
     * Private, so instances come only from getInstance_. The context must be non-null because
     * init_ dereferences it at once.
     */
    private ClubServiceClient_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Same setup as the single-argument constructor, plus the extra object. init_ runs only after
     * both fields are assigned.
     */
    private ClubServiceClient_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    /**
     * Returns a new client on every call instead of a shared one, so each caller gets its own
     * proxy and freshly read strings.
     */
    public static ClubServiceClient_ getInstance_(Context context) {
        return new ClubServiceClient_(context);
    }

    /**
     * Like the single-argument factory but also records the extra object. Nothing is cached here
     * either.
     */
    public static ClubServiceClient_ getInstance_(Context context, Object rootFragment) {
        return new ClubServiceClient_(context, rootFragment);
    }

    /**
     * Needs context_ already set. It reads all strings first, then sets the context-bound objects,
     * then calls the parent init(), so each step can use what the earlier ones filled in.
     */
    private void init_() {
        // One Resources handle serves every lookup below, so all values come from the same
        // configuration of this context, such as its locale and qualifiers.
        Resources resources_ = context_.getResources();
        // Each getString throws Resources.NotFoundException when the id has no value in the
        // current configuration. That would abort init_ before the proxy and init() are set up.
        serverAppVersion = resources_.getString(R.string.server_app_version);
        serverDevice = resources_.getString(R.string.server_app_device);
        serverTypeApp = resources_.getString(R.string.server_app_type_app);
        serverDeviceValue = resources_.getString(R.string.server_app_device_value);
        // One field per resource id. Changing which action the client uses means editing the
        // string resource, not this method.
        serverActionSplash = resources_.getString(R.string.action_splash);
        serverActionLogin = resources_.getString(R.string.action_login);
        serverActionInfoMember = resources_.getString(R.string.action_info_member);
        serverActionRecoverPassword = resources_.getString(R.string.action_recover_password);
        // Member and employee forms read separate ids, so the two can differ between builds
        // without code changes.
        serverActionRecoverEmployeePassword = resources_.getString(R.string.action_recover_employee_password);
        serverActionNews = resources_.getString(R.string.action_news);
        serverActionEmployeeNews = resources_.getString(R.string.action_news_employee);
        serverActionRestaurants = resources_.getString(R.string.action_restaurant);
        serverActionEmployeeEvents = resources_.getString(R.string.action_events_employee);
        serverActionGalleries = resources_.getString(R.string.action_galleries);
        serverActionEmployeeGalleries = resources_.getString(R.string.action_galleries_employee);
        serverActionServices = resources_.getString(R.string.action_services);
        serverActionTypeDocuments = resources_.getString(R.string.action_type_documents);
        serverActionEmployeeTypeDocuments = resources_.getString(R.string.action_type_documents_employee);
        // The numbered forms are also separate ids, each with its own member and employee entry.
        serverActionTypeDocuments1 = resources_.getString(R.string.action_type_documents_1);
        serverActionEmployeeTypeDocuments1 = resources_.getString(R.string.action_type_documents_employee_1);
        serverActionTypeDocuments2 = resources_.getString(R.string.action_type_documents_2);
        serverActionEmployeeTypeDocuments2 = resources_.getString(R.string.action_type_documents_employee_2);
        // A field name and its resource id need not match word for word. When renaming either one,
        // check both sides of the line.
        serverActionElementsService = resources_.getString(R.string.action_elements_service);
        serverActionDatesService = resources_.getString(R.string.action_dates_service);
        serverActionElementsDateService = resources_.getString(R.string.action_date_elements_service);
        // Adding an action takes three steps: declare the field in ClubServiceClient, add the
        // string resource, and add a line here. Otherwise the field stays unset.
        serverActionGolfCourses = resources_.getString(R.string.action_golf_courses_service);
        serverActionHoursService = resources_.getString(R.string.action_hours_service);
        serverActionHoursElementService = resources_.getString(R.string.action_elements_hour_service);
        serverActionElementsHourService = resources_.getString(R.string.action_hours_elements_service);
        serverActionHoursWithoutElementService = resources_.getString(R.string.action_hours_without_element_service);
        serverActionMembers = resources_.getString(R.string.action_members);
        // Message texts come through the same lookup as the actions, so they follow the device
        // locale whenever the resources have localized versions.
        serverErrorResponse = resources_.getString(R.string.server_error);
        serverErrorData = resources_.getString(R.string.server_error_response);
        serverErrorLoginData = resources_.getString(R.string.conection_error_login);
        // Assignment order has no effect on the values, because each line reads an independent
        // resource. Only the block as a whole must finish before the proxy is built.
        serverActionGolfTeeService = resources_.getString(R.string.action_golf_elements_tee);
        serverActionMemberReservations = resources_.getString(R.string.action_member_reservations);
        serverActionInGroupMemberReservations = resources_.getString(R.string.action_member_in_group_reservations);
        serverActionGuestMember = resources_.getString(R.string.action_get_guests_member);
        // Member and employee forms are again read from separate ids.
        serverActionMemberPQRS = resources_.getString(R.string.action_member_pqrs);
        serverActionClubAreas = resources_.getString(R.string.action_club_areas);
        serverActionClubEmployeeAreas = resources_.getString(R.string.action_club_areas_employee);
        serverActionGetPQRTypes = resources_.getString(R.string.action_pqr_type);
        serverActionGetPQREmployeeTypes = resources_.getString(R.string.action_pqr_type_employee);
        serverActionIsUserChangedPhoto = resources_.getString(R.string.action_is_photo_user_changed);
        serverActionIsEmployeeChangedPhoto = resources_.getString(R.string.action_is_photo_employee_changed);
        // Further actions follow the same one-field, one-resource pattern.
        serverActionCanUserBeAdded = resources_.getString(R.string.action_can_be_user_added_in_group);
        serverActionAssistants = resources_.getString(R.string.action_get_assistants);
        serverActionModes = resources_.getString(R.string.action_get_modes);
        serverActionAssociatedReservations = resources_.getString(R.string.action_associated_reservations);
        serverActionPreviousGuestMember = resources_.getString(R.string.action_previous_guest_member);
        // Member and employee access values are read from their own ids, like the earlier pairs.
        serverActionAccessParameters = resources_.getString(R.string.action_access_parameters);
        serverActionAccessEmployeeParameters = resources_.getString(R.string.action_access_employee_parameters);
        serverActionBeneficiaries = resources_.getString(R.string.action_beneficiaries);
        serverActionBillings = resources_.getString(R.string.action_get_billings);
        serverActionBillingDetail = resources_.getString(R.string.action_get_billing_detail);
        // Two lookups with distinct ids, even though both fields share a prefix.
        serverActionHandicapUserCode = resources_.getString(R.string.action_get_user_fedegolf_code);
        serverActionHandicapUserName = resources_.getString(R.string.action_get_user_fedegolf_name);
        serverActionFedeClub = resources_.getString(R.string.action_get_club_fedegolf);
        serverActionFedeField = resources_.getString(R.string.action_get_field_fedegolf);
        serverActionFedeBrand = resources_.getString(R.string.action_get_brand_fedegolf);
        serverActionFedegolfCardUser = resources_.getString(R.string.action_get_fedegolf_carduser);
        serverActionFedeHandicap = resources_.getString(R.string.action_get_handicap_fedegolf);
        serverActionFedeGamesHandicap = resources_.getString(R.string.action_get_games_handicap);
        serverActionFedeDetailHandicap = resources_.getString(R.string.action_get_detail_handicap);
        // More action names, read the same way.
        serverActionAds = resources_.getString(R.string.action_get_ads);
        serverActionClubExchange = resources_.getString(R.string.action_exchanges_clubes);
        serverActionExchangeMember = resources_.getString(R.string.action_exchanges_member);
        serverActionSchoolStudents = resources_.getString(R.string.action_students_member);
        serverActionSchoolValidate = resources_.getString(R.string.action_school_validate);
        serverActionAuthsMember = resources_.getString(R.string.action_get_auth);
        serverActionSchoolDelete = resources_.getString(R.string.action_cancel_school_auth);
        // The field and resource names differ here, so search by resource id when tracing where
        // this value is defined.
        serverActionRoomsHotel = resources_.getString(R.string.action_get_dates_validation);
        serverActionGuestHotel = resources_.getString(R.string.action_get_hotel_guest);
        serverActionHotelResMember = resources_.getString(R.string.action_get_hotel_reservation);
        serverActionConfHotel = resources_.getString(R.string.action_get_hotel_config);
        // Read once at init. A later change to the resource takes effect only after a new instance
        // or a rebind.
        serverActionMemberNotification = resources_.getString(R.string.action_get_notifications);
        serverActionCategoryClassifieds = resources_.getString(R.string.action_get_classifieds_categories);
        serverActionClassifieds = resources_.getString(R.string.action_get_classifieds);
        serverActionCloseSession = resources_.getString(R.string.action_close_session);
        serverActionValidatePayRes = resources_.getString(R.string.action_validate_pay_reservation);
        serverActionValidatePayHotel = resources_.getString(R.string.action_validate_pay_hotel);
        // The two contact comment values come from distinct ids.
        serverContactComments = resources_.getString(R.string.action_contact_comments);
        serverContactMemberComments = resources_.getString(R.string.action_contact_member_comments);
        serverGetSubmodules = resources_.getString(R.string.action_get_submodules);
        serverActionWebModule = resources_.getString(R.string.action_web_module);
        // The numbered history variants each come from their own resource.
        serverActionHistoryGuestV1 = resources_.getString(R.string.action_get_guest_v1_history);
        serverActionHistoryGuestV2 = resources_.getString(R.string.action_get_guest_v2_history);
        serverActionHistoryContractors = resources_.getString(R.string.action_get_contractor_history);
        serverActionVerifyDocument = resources_.getString(R.string.action_verify_document_guest);
        serverActionGetPQRStates = resources_.getString(R.string.action_get_pqr_states);
        serverActionSchedule = resources_.getString(R.string.action_schedule);
        serverGetMail = resources_.getString(R.string.action_get_user_mails);
        serverGetMailTypes = resources_.getString(R.string.action_get_user_mails_types);
        // These token-related values are read from resources like the rest and then held as plain
        // strings in the inherited fields.
        userToken = resources_.getString(R.string.user_token);
        pwdToken = resources_.getString(R.string.pwd_token);
        actionGetToken = resources_.getString(R.string.get_token);
        // From here the resource ids no longer use the action_ prefix, but the lookup is
        // identical.
        serverGetMailConfig = resources_.getString(R.string.get_mail_config);
        serverActionGetNewsConfig = resources_.getString(R.string.get_news_config);
        serverClassifiedConfig = resources_.getString(R.string.config_classifieds);
        serverActionSearchTag = resources_.getString(R.string.search_guest_tag);
        serverGetGuestDynamic = resources_.getString(R.string.get_dyn_guest_field);
        serverGetContractorDynamic = resources_.getString(R.string.get_dyn_contractor_field);
        // Paired category and item lookups, each with its own id.
        serverActionBenefits = resources_.getString(R.string.get_benefits);
        serverActionCategoryBenefits = resources_.getString(R.string.get_category_benefits);
        serverMissingObjConfig = resources_.getString(R.string.get_missingobj_config);
        serverActionCategoryMissing = resources_.getString(R.string.get_missingobj_category);
        serverActionMissingObj = resources_.getString(R.string.get_missingobjs);
        serverActionMissingUserObj = resources_.getString(R.string.get_user_missingobjs);
        serverActionPersonalDocuments = resources_.getString(R.string.get_personal_documents);
        serverRemoveHotelGuest = resources_.getString(R.string.remove_hotel_guest);
        // Lookups continue unchanged through the remaining fields.
        serverActionDoors = resources_.getString(R.string.get_doors);
        serverActionGetReqVehicles = resources_.getString(R.string.get_req_vehicles);
        serverGetParkingConfig = resources_.getString(R.string.get_parking_config);
        serverGetVehicles = resources_.getString(R.string.get_vehicles);
        serverActionVotingConfig = resources_.getString(R.string.get_voting_config);
        serverActionFieldsAccess = resources_.getString(R.string.get_fields_access);
        serverActionGetDiagnosicFields = resources_.getString(R.string.get_fields_diagnosic);
        serverActionGetContactRegConfig = resources_.getString(R.string.get_contact_register_config);
        // This field lacks the server prefix of most others but is filled the same way.
        actionWorkingTools = resources_.getString(R.string.get_working_tools);
        serverActionGetConfigScorePoll = resources_.getString(R.string.get_config_score_poll);
        serverActionGetScorePoll = resources_.getString(R.string.get_score_poll);
        serverActionGetRoutes = resources_.getString(R.string.get_routes);
        serverActionGetUsersRoute = resources_.getString(R.string.get_routes_person);
        setFlagsAction = resources_.getString(R.string.get_flags_action);
        // The action used by the local notification fetch is read here, so it is available once
        // init() has run.
        serverActionGetLocalNotification = resources_.getString(R.string.get_local_notifications);
        serverActionLabels = resources_.getString(R.string.get_labels);
        serverActionGetFaqConfig = resources_.getString(R.string.get_faq_config);
        serverActionCategoryFaq = resources_.getString(R.string.get_faq_categories);
        serverActionGetQuestionsFaq = resources_.getString(R.string.get_faq_questions_categories);
        serverActionGetMovilityFields = resources_.getString(R.string.get_movility_fields);
        serverGetAknowledge = resources_.getString(R.string.get_aknowledge);
        serverGetCategoryAknowledge = resources_.getString(R.string.get_aknowledge_category);
        serverGetAknowledgeGroup = resources_.getString(R.string.get_aknowledge_groups);
        serverActionAcknowledgeHistory = resources_.getString(R.string.get_aknowledge_history);
        // Each of these lookups is independent and can be reordered without effect.
        serverActionGetReservationsTurnTypes = resources_.getString(R.string.get_reservations_turn_types);
        serverActionGetDiagnosicHistory = resources_.getString(R.string.get_diagnosic_history);
        serverActionGetPasalapaginaInfo = resources_.getString(R.string.get_pasalapagina_info);
        servergetActionServicesReservation = resources_.getString(R.string.get_services_reservation_action);
        serverActionGetPaGoConfig = resources_.getString(R.string.get_pg_config);
        serverActionCandidatesConfig = resources_.getString(R.string.get_candidate_config);
        serverActionGetCandidates = resources_.getString(R.string.get_candidates);
        serverActionGetContactsRegisterHistory = resources_.getString(R.string.get_contacts_register_history);
        // Three separate vaccine-related ids, read in sequence.
        serverActionGetConfigVaccine = resources_.getString(R.string.get_config_vaccine);
        serverActionGetVaccines = resources_.getString(R.string.get_vaccines);
        serverActionGetInfoUserVaccine = resources_.getString(R.string.get_info_vaccines);
        serverActionGetConfigLabor = resources_.getString(R.string.get_config_labor);
        serverActionGetEndDateLabor = resources_.getString(R.string.get_end_date_labor);
        serverActionGetMyPermissionsLabor = resources_.getString(R.string.get_my_permissions_labor);
        // Text and list filter actions are read from distinct ids.
        serverActionGetFilterTextElements = resources_.getString(R.string.get_filter_elements_reservation_text);
        serverActionGetFilterListElements = resources_.getString(R.string.get_filter_elements_reservation_list);
        // The numbered "2" variants read their own ids, next to the earlier unnumbered forms.
        serverActionGetConfigAccess2 = resources_.getString(R.string.get_config_access2);
        serverActionVerifyDocument2 = resources_.getString(R.string.action_verify_document_guest_2);
        serverActionGetStoryAccess2 = resources_.getString(R.string.action_story_guest_2);
        serverActionGetObjectsAccess2 = resources_.getString(R.string.action_objects_guest_2);
        // gContext is assigned only after every string is read, so a failed lookup leaves it
        // unchanged.
        gContext = context_;
        // Each init_ creates a new ClubServiceRestPort_ for the current context, so rebind
        // replaces the proxy instead of reusing it.
        proxy = new ClubServiceRestPort_(context_);
        // init() runs last, after every field above and the proxy are assigned, so anything it
        // reads from them is already in place.
        init();
    }

    /**
     * Points the client at another context and re-runs init_ in full: strings are re-read,
     * gContext is updated and a new proxy is created. rootFragment_ stays as it was.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
