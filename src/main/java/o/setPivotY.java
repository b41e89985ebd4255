/*
 * Pairs a queue, built by a call with argument 20, with an abstract create for new elements.
 */
package o;

import java.util.Queue;

abstract class setPivotY<T extends native_getAppLocalDir> {

    final Queue<T> queue = newLimitedConcurrencyExecutorService.createTranslationAppearAnimator(20);

    abstract T create();
}
