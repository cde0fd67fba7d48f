/*
 * Declares four argument-free action hooks that an implementer receives in turn.
 */
package app.member;

public interface ActionCallback {
    // 第一个操作
    void onPrimaryAction();

    // 第二个操作
    void onSecondaryAction();

    // 第三个操作
    void onTertiaryAction();

    // 第四个操作
    void onQuaternaryAction();
}
