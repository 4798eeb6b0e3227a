// Stand-in for RxJava 2's ObservableEmitter under its obfuscated name (see io.reactivex.w).
package io.reactivex;

public interface x<T> {
    /** onNext */
    void a(T value);

    /** onComplete */
    void a();
}
