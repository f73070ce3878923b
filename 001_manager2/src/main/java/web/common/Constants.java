/*
 * Declares no members; DeviceController implements it without gaining any constants or methods.
 */
package web.common;

public interface Constants {
}
