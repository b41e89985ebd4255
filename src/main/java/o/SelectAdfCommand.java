/*
 * Declares a BaseCommand subtype that adds no members of its own.
 */
package o;

public class SelectAdfCommand extends BaseCommand {
}
