/*
 * Declares an empty package-private class that holds no state or behavior.
 */
package filenet.vw.apps.taskman;

class VWTaskScopeTree$1 {}
