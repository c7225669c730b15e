/*
 * Unchecked exception for parcel failures, optionally wrapping the causing exception.
 */
package app.parcel;

public class ParcelException extends RuntimeException {

    public ParcelException(String message) {
        super(message);
    }

    public ParcelException(String message, Exception e) {
        super(message, e);
    }
}
