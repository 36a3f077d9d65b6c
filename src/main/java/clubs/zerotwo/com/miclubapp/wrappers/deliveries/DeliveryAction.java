/*
 * Holds the eleven server action names that one delivery module uses. They cover configuration;
 * restaurant, category, product, date and hour lookups; and placing, paying, listing, deleting and
 * validating payment of a delivery. DeliveryModuleContext builds one per module with a module
 * suffix on each name, and callers read the public fields to choose the action to request.
 */
package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

public class DeliveryAction {

    public String actionGetConfig;
    public String actionGetRestaurants;
    public String actionGetCategories;
    public String actionGetProductsSearch;
    public String actionGetDates;
    public String actionGetHours;
    public String actionSetDelivery;
    public String actionSetDeliveryPayType;
    public String actionGetMemberDeliveries;
    public String actionDeleteDelivery;
    public String actionSetValidateDeliveryPay;

    /**
     * All eleven arguments are Strings passed by position, so this order must match the call in
     * DeliveryModuleContext. Swapping two would still compile but would send the wrong action.
     */
    public DeliveryAction(
            String actionGetConfig,
            String actionGetRestaurants,
            String actionGetCategories,
            String actionGetProductsSearch,
            String actionGetDates,
            String actionGetHours,
            String actionSetDelivery,
            String actionSetDeliveryPayType,
            String actionGetMemberDeliveries,
            String actionDeleteDelivery,
            String actionSetValidateDeliveryPay) {

        this.actionGetConfig = actionGetConfig;
        this.actionGetRestaurants = actionGetRestaurants;
        this.actionGetCategories = actionGetCategories;
        this.actionGetProductsSearch = actionGetProductsSearch;
        this.actionGetDates = actionGetDates;
        this.actionGetHours = actionGetHours;
        this.actionSetDelivery = actionSetDelivery;
        this.actionSetDeliveryPayType = actionSetDeliveryPayType;
        this.actionGetMemberDeliveries = actionGetMemberDeliveries;
        this.actionDeleteDelivery = actionDeleteDelivery;
        this.actionSetValidateDeliveryPay = actionSetValidateDeliveryPay;
    }

}
