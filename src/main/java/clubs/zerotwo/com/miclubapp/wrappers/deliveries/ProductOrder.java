/*
 * Represents one line of a delivery order: a product, its quantity and a free-text comment. A list
 * shows it through the ClubListable getters (comment, product name, computed price, count,
 * selected characteristics), and toString turns it into a JSON object for the order. Most other
 * interface members return fixed values or discard their input.
 */
package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import android.util.Log;

import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import org.json.JSONObject;

public class ProductOrder implements ClubListable {

    public Product product;
    public int count;
    public String comment;

    /**
     * Stores the product reference as given; the text getters and toString read its fields later.
     */
    public ProductOrder(Product product, int count, String comment) {
        this.product = product;
        this.count = count;
        this.comment = comment;
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setButton2Text(String s) {

    }

    /**
     * Fixed answer; setButton2Text and setListableAvailable discard their input, so these flags
     * never change.
     */
    @Override
    public boolean isButton2Available() {
        return true;
    }

    @Override
    public void setListableAvailable(boolean listableAvailable) {

    }

    @Override
    public boolean isListableAvailable() {
        return false;
    }

    @Override
    public void setText3(String s) {

    }

    @Override
    public int getListCellType() {
        return 0;
    }

    @Override
    public void setListCellType(int i) {

    }

    @Override
    public String getText1() {
        return comment;
    }

    @Override
    public String getText2() {
        return product.name;
    }

    @Override
    public String getText3() {
        // Price is count times (unit value plus characteristic charges); unit "10", charges 2.5
        // and count 3 give 37.5. A non-numeric unit value leaves 0.
        double pvalue = 0;
        try {
            double unitValue = Double.parseDouble(product.value);
            double totalCharacteristics = product.getTotalCharacteristics();
            pvalue = count * (unitValue + totalCharacteristics);
            Log.d("s", pvalue+"");

        } catch (Exception e) {

        }
        return "$" +  Utils.getPriceValue(pvalue, product.allowDecimal);
    }

    @Override
    public String getText4() {
        return count + "";
    }

    @Override
    public String getTag() {
        return product.getselectedCharacteristics();
    }


    @Override
    public String toString() {
        try {
            // Total here is only unit value times count, without characteristic charges; "10" and
            // count 3 give "30.0". Numbers are written as quoted strings.
            double valuesf = Double.parseDouble(product.value);
            valuesf = valuesf * (double) count;
            String json = "{\"IDProducto\":\"" + product.id + "\"," + "\"Caracteristicas\":" + product.getJsonFormatCharacterists()

                    +",\"Cantidad\":\"" + count + "\"" + ",\"ValorUnitario\":\"" + product.value + "\""


                    +",\"Comentario\":" + JSONObject.quote(comment) + "," + "\"Total\":\"" + valuesf + "\"" +

                    "}";
            return json;
        } catch (Exception e) {
            // Any failure, such as a non-numeric value, yields an empty JSON object.
            return "{}";

        }
    }

}
