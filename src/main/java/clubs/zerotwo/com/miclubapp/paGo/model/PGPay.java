/*
 * Payment request body, sent through IAPaGoRestPort.pay. Its public fields hold the card token,
 * the number of dues, tax and total amounts, the purchase code, terminal and commerce identifiers,
 * and the client IP. Every value must be supplied to the one constructor.
 */
package clubs.zerotwo.com.miclubapp.paGo.model;

public class PGPay {
    public String cardToken;
    public int dues;
    public long iva;
    public String purchaseCode;
    public long totalAmount;
    public String terminalCode;
    public String ipAddress;
    public int commerceId;
    public String commerceCode;

    public PGPay(String cardToken, int dues, long iva, String purchaseCode, long totalAmount, String terminalCode,
                 String ipAddress, int commerceId, String commerceCode) {
        this.cardToken = cardToken;
        this.dues = dues;
        this.iva = iva;
        this.purchaseCode = purchaseCode;
        this.totalAmount = totalAmount;
        this.terminalCode = terminalCode;
        this.ipAddress = ipAddress;
        this.commerceId = commerceId;
        this.commerceCode = commerceCode;
    }
}
