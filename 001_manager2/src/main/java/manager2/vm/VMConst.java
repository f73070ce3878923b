/*
 * Holds the ProductType enum that tells vCenter rows from host rows.
 */
package manager2.vm;

public interface VMConst {
  public static enum ProductType {Center, Host};

}
