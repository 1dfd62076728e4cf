/*
 * Declares an empty package-private class that holds no fields or methods.
 */
package filenet.vw.toolkit.admin.property.base;

class VWConfigIndexPane$1 {}
