/*
 * Declares a Section that is also a List of Sections, so a section can hold child sections.
 */
package app;

import java.util.List;

public interface SectionList extends Section, List<Section> {}
