// Stand-in for RxJava 2's Disposable under its obfuscated name: the real Disposable (see io.reactivex.w).
package io.reactivex.disposables;

public interface b extends Disposable {
}
