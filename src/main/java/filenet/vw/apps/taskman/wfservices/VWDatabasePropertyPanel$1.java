/*
 * Declares an empty package-private class with no fields or methods.
 */
package filenet.vw.apps.taskman.wfservices;

class VWDatabasePropertyPanel$1 {}
