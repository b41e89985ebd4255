/*
 * Package-private class with no members.
 */
package o;

final class RootUrl {}
