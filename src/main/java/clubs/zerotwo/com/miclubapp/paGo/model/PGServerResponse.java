/*
 * Generic holder for a server call's outcome: the decoded object of type T or an error, each set
 * through its setter.
 */
package clubs.zerotwo.com.miclubapp.paGo.model;

public class PGServerResponse<T> {
    private T object;
    private PGServerResponseError error;

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public PGServerResponseError getError() {
        return error;
    }

    public void setError(PGServerResponseError error) {
        this.error = error;
    }
}
