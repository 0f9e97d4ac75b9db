package app.main.base;

/*
 * Marker interface without members.
 * */

public interface Marker {
}
