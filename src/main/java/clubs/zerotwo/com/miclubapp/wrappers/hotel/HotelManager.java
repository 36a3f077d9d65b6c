/*
 * Holds the state of the hotel reservation being built in a single shared instance. The state
 * covers the chosen room, dates, config parameters, guest list, extras and the current
 * reservation. initReservation or setupForEditRes must run before guests are added, since they
 * create the guest list and set the room capacity. Guests are added through a capacity and
 * duplicate check and turned into a JSON array string by getFormatGuests. A CountDownTimer tracks
 * the remaining time. When it ends, it either sends the turn activity back to the main screen or
 * asks it to stop the current reservation.
 */
package clubs.zerotwo.com.miclubapp.wrappers.hotel;

import android.content.Intent;
import android.os.CountDownTimer;

import clubs.zerotwo.com.miclubapp.activities.ClubMainNavigationActivity;
import clubs.zerotwo.com.miclubapp.activities.hotel.HotelReservationTurnActivity;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

import java.util.ArrayList;
import java.util.List;

public class HotelManager {

    public static final String MEMBER_GEST= "Socio";
    public static final String EXTERNT_GEST= "Externo";

    /**
     * Created on first use in getInstance. Every caller shares it, so state left by one
     * reservation remains until the next init call.
     */
    private static  HotelManager instance;

    private ClubRoom room;
    private ClubHotelConfParams params;
    private ClubHotelReservation currReservation;
    private ClubHotelConfiguration configHotel;

    private String sEntryDate ;
    private String sExitDate ;

    /**
     * Tick interval for the countdown, in milliseconds.
     */
    private long countTick = 1000;
    /**
     * The milliseconds left, updated on each tick and set to 0 when the timer finishes.
     */
    private long currentTime ;
    private CountDownTimer mTimer;

    private boolean bAditionalGuest ;
    private boolean bCrib ;
    private boolean bNanny ;

    private int     maxNumInRoom;

    //lista de clubobjs Member/Invitado
    private List<Object> guests;

    private Object headerReservation;

    /**
     * The activity notified when the timer ends. Without it, onFinish only resets currentTime.
     */
    HotelReservationTurnActivity turnActivity;

    protected HotelManager(){}

    public int getMaxNumInRoom() {
        return maxNumInRoom;
    }

    public static HotelManager getInstance() {
        if(instance == null) {
            instance = new HotelManager();
        }
        return instance;
    }

    /**
     * Resets the guest list and reads the capacity from room.size. A non-numeric or null size
     * leaves maxNumInRoom at 0. The bAditionalGuest, bCrib and bNanny flags are not reset here.
     */
    public void initReservation(ClubRoom room , String sEntryDate, String sExitDate , ClubHotelConfParams params){
        this.room = room;
        this.sEntryDate = sEntryDate;
        this.sExitDate = sExitDate;
        this.params = params;
        guests = new ArrayList<>();

        maxNumInRoom = 0;
        try{
            maxNumInRoom = Integer.parseInt(room.size);
        }catch (Exception e ){
        }

        if(configHotel!=null) configHotel.cleanData();
    }
    /**
     * Sets the capacity and the additional-guest flag directly instead of reading them from a
     * room, and starts an empty guest list.
     */
    public void setupForEditRes(int maxNumInRoomAux,boolean bAdicional){
        maxNumInRoom = maxNumInRoomAux;
        bAditionalGuest = bAdicional;
        guests = new ArrayList<>();
    }

    public void setTurnTimerActivity(HotelReservationTurnActivity turnActivity){
        this.turnActivity = turnActivity;
    }

    /**
     * Any running timer is cancelled first, so only one countdown drives currentTime at a time.
     */
    public void startTimer(long totalTime){

        if(mTimer!=null) stopTimer();
        mTimer = new CountDownTimer(totalTime, countTick) {
            public void onTick(long millisUntilFinished) {
                currentTime = millisUntilFinished;
            }
            public void onFinish() {
                currentTime = 0;
                if(turnActivity!=null){
                    // With no reservation yet, the user is sent back to the main screen. Otherwise
                    // the activity stops the reservation by its id and the reference is cleared.
                    if(currReservation == null){
                        cleanBackStack(turnActivity);
                    }else{
                        String id = currReservation.id;
                        turnActivity.stopReservationHotel(id);
                        currReservation = null;
                    }
                }

            }
        }.start();
    }

    /**
     * Starts the main navigation activity with NEW_TASK and CLEAR_TOP plus a time-out dialog flag,
     * then finishes the given activity.
     */
    public void cleanBackStack(HotelReservationTurnActivity activityToFresh){
        Intent intent = new Intent(activityToFresh, ClubMainNavigationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int flag = ClubMainNavigationActivity.DIALOG_HOTEL_RESERVATION_TIME_OUT;
        intent.putExtra(ClubMainNavigationActivity.PARAM_LAUNCH_ACTIVITY, flag);
        activityToFresh.startActivity(intent);
        activityToFresh.finish();
    }
    public void stopTimer(){
        if(mTimer!= null) mTimer.cancel();
    }

    public ClubRoom getRoom() {
        return room;
    }

    public String getsEntryDate() {
        return sEntryDate;
    }

    public String getsExitDate() {
        return sExitDate;
    }

    public ClubHotelConfParams getParams() {
        return params;
    }

    public synchronized long getCurrentTime() {
        return currentTime;
    }

    public void setHeaderReservation(Object header){
        this.headerReservation = header;
    }
    /**
     * Adds the guest only when there is room and no guest with the same id is already listed.
     * Returns whether it was added.
     */
    public boolean setClubObjReservation(Object clubReservation){
        if(calcaulateCapacity() && containsGuest(clubReservation)==null){
            guests.add(clubReservation);
            return true;
        }else{
            return false;
        }
    }

    public boolean calcaulateCapacity(){
        // Capacity is one less than the room size, plus one when an additional guest is allowed.
        // For a size of 4, maxCount is 3, or 4 with the extra guest, so a fourth guest is refused
        // without it.
        int maxCount = maxNumInRoom - 1 + ((bAditionalGuest)?1:0);

        if(guests.size() < maxCount){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Compares ClubMember entries by idMember and ClubHotelGuess entries by getId(). On a match it
     * returns the argument, not the stored entry. Any other type always gives null.
     */
    private Object containsGuest(Object obj){
        if(obj instanceof ClubMember){
            ClubMember clubMember = (ClubMember)obj;
            for(Object auxObj:guests){
                if(auxObj instanceof ClubMember){
                    ClubMember clubMemberAux = (ClubMember)auxObj;
                    if(clubMember!=null && clubMember.idMember.equals(clubMemberAux.idMember)) return clubMember;
                }

            }
        }
        if(obj instanceof ClubHotelGuess){
            ClubHotelGuess clubMember = (ClubHotelGuess)obj;
            for(Object auxObj:guests){
                if(auxObj instanceof ClubHotelGuess){
                    ClubHotelGuess clubMemberAux = (ClubHotelGuess)auxObj;
                    if(clubMember.getId().equals(clubMemberAux.getId())) return clubMember;

                }

            }
        }

        return null;
    }

    /**
     * Removal relies on the object's equals, not on the id comparison used in containsGuest.
     */
    public void removeObjReservation(Object obj){
        guests.remove(obj);
    }

    public boolean isbAditionalGuest() {
        return bAditionalGuest;
    }

    public void setbAditionalGuest(boolean bAditionalGuestAux) {
        bAditionalGuest = bAditionalGuestAux;

        // Turning the extra off with, for example, maxNumInRoom 3 and 3 guests drops the last
        // guest, leaving 2, which is the new limit.
        if(bAditionalGuest == false  &&  guests.size() >=  maxNumInRoom){
            guests.remove(guests.size()-1);
        }
    }

    public Object getHeaderReservation() {
        return headerReservation;
    }

    public boolean isbCrib() {
        return bCrib;
    }

    public void setbCrib(boolean bCrib) {
        this.bCrib = bCrib;
    }

    public boolean isbNanny() {
        return bNanny;
    }

    public void setbNanny(boolean bNanny) {
        this.bNanny = bNanny;
    }

    /**
     * After this, guests is null until initReservation or setupForEditRes creates a new list.
     */
    public void cleanGuests(){
        if(guests!=null){
            guests.clear();
            guests = null;
        }
    }

    public List<Object> getGuests() {
        return guests;
    }

    /**
     * Builds the JSON array by hand. For example, one member with id 7 named Ana gives
     * [{"IDSocio":"7","IDInvitado":"","Nombre":"Ana"}].
     */
    public String getFormatGuests(){

        if(guests == null || guests.size() == 0 ) return "[]";

        String data = "[";
        for(int a = 0 ; a  < guests.size()  ; a ++){

            Object resv = guests.get(a);

            if(resv instanceof ClubMember ){
                ClubMember clubMember = (ClubMember)resv;
                data += "{\"IDSocio\":\""+clubMember.idMember+"\"" +
                        ",\"IDInvitado\":\"\"" +
                        ",\"Nombre\":\""+clubMember.memberName+"\"" +
                        "}";

            }
            if(resv instanceof ClubHotelGuess ){
                ClubHotelGuess clubHotelGuess = (ClubHotelGuess)resv;
                data += "{\"IDSocio\":\"\"" +
                        ",\"IDInvitado\":\""+clubHotelGuess.id+"\"" +
                        ",\"Nombre\":\""+clubHotelGuess.name+"\"" +
                        "}";
            }
            // Adds a comma after every item except the last.
            if(a!=guests.size()-1) data += ",";

        }
        data += "]";
        return data;
    }
    /**
     * The same format for a single object. A value that is neither ClubMember nor ClubHotelGuess
     * yields "[]".
     */
    public String getFormatGuests(Object resv){
        if(resv==null) return "[]";
        String data = "[";
        if(resv instanceof ClubMember ){
            ClubMember clubMember = (ClubMember)resv;
            data = "["+"{\"IDSocio\":\""+clubMember.idMember+"\"" +
                    ",\"IDInvitado\":\"\"" +
                    ",\"Nombre\":\""+clubMember.memberName+"\"" +
                    "}";

        }
        if(resv instanceof ClubHotelGuess ){
            ClubHotelGuess clubHotelGuess = (ClubHotelGuess)resv;
            data += "{\"IDSocio\":\"\"" +
                    ",\"IDInvitado\":\""+clubHotelGuess.id+"\"" +
                    ",\"Nombre\":\""+clubHotelGuess.name+"\"" +
                    "}";
        }

        data += "]";
        return data;
    }

    public ClubHotelReservation getCurrReservation() {
        return currReservation;
    }

    public void setCurrReservation(ClubHotelReservation currReservation) {
        this.currReservation = currReservation;
    }

    public void setConfigHotel(ClubHotelConfiguration configHotel) {
        this.configHotel = configHotel;
    }

    public ClubHotelConfiguration getConfigHotel() {
        return configHotel;
    }
}
