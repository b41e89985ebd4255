/*
 * Empty class whose only member is a public no-argument constructor.
 */
package o;

class GetGlobalActionCardsResponse {
    public GetGlobalActionCardsResponse() {
    }
}
