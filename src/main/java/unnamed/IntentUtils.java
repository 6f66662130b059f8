package unnamed;

import android.app.Fragment;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class IntentUtils {
    private static final String SUB_INTENT_KEY = "sub_intent_key";

    /**
     * 将一个 Intent 作为另一个 Intent 的子 Intent，并返回结果 Intent。
     * <p>
     * 如果两个 Intent 之一为空，则直接返回另一个 Intent；
     * 如果两个 Intent 都存在，则额外添加一个属性值将子 Intent 添加到父 Intent 中，并返回修改后的结果 Intent。
     * </p>
     *
     * @param parentIntent 目标 Intent。
     * @param subIntent    子 Intent。
     * @return 返回最终处理后的 Intent。
     */
    @Nullable
    public static Intent attachSubIntent(@Nullable Intent parentIntent, @Nullable Intent subIntent) {
        if (parentIntent == null && subIntent != null) {
            return subIntent;
        }
        if (subIntent == null) {
            return parentIntent;
        }
        findDeepestIntent(parentIntent).putExtra(SUB_INTENT_KEY, subIntent);
        return parentIntent;
    }

    /**
     * 递归查找 {@code intent} 中最深层次的 {@code SUB_INTENT_KEY} 属性对应的 Intent 值，并将其返回。
     * <p>
     * 若关键字属性为空，则返回 {@code intent} 参数本身。
     * </p>
     *
     * @param intent 要查找目标属性值的 Intent 对象。
     * @return 递归查找到的 {@code SUB_INTENT_KEY} 属性对应的 Intent 值；若为空，则返回 {@code intent} 参数本身。
     * @see #SUB_INTENT_KEY
     */
    @NonNull
    public static Intent findDeepestIntent(@NonNull Intent intent) {
        Intent subIntent = getSubIntent(intent);
        return subIntent == null ? intent : findDeepestIntent(subIntent);
    }

    /**
     * 从 {@code intent} 中获取 {@code SUB_INTENT_KEY} 属性对应的 Intent 值。
     *
     * @param intent 从该 Intent 中获取 {@code SUB_INTENT_KEY} 属性对应的 Intent 值。
     * @return {@code intent} 中 {@code SUB_INTENT_KEY} 属性对应的 Intent 值；若该属性不存在，则返回空。
     * @see #SUB_INTENT_KEY
     */
    @Nullable
    public static Intent getSubIntent(@NonNull Intent intent) {
        return SdkVersion.isTiramisuOrHigher() ?
                intent.getParcelableExtra(SUB_INTENT_KEY, Intent.class) :
                (Intent) intent.getParcelableExtra(SUB_INTENT_KEY);
    }

    /**
     * 使用 {@link ActivityStarter} 打开该 {@link Intent}。
     * <p>
     * 打开失败时，继续尝试使用所附加的子 intent 再次打开。
     * </p>
     *
     * @param activityStarter 提供打开 intent 的 {@link ActivityStarter}。
     * @param intent          需要打开的 intent,可以附加子 intent。
     * @param requestCode     请求码
     * @return 如果成功打开返回 true; 否则返回 false。
     */
    public static boolean startActivityWithFallback(
            @NonNull ActivityStarter activityStarter,
            @NonNull Intent intent, int requestCode) {
        try {
            activityStarter.startActivity(intent, requestCode);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Intent subIntent = getSubIntent(intent);
            if (subIntent != null) {
                return startActivityWithFallback(activityStarter, subIntent, requestCode);
            }
            return false;
        }
    }

    /**
     * 使用 Fragment 打开该 {@link Intent}。
     *
     * @param fragment    提供上下文的 fragment 实例。
     * @param intent      需要打开的 intent,可以附加子 intent。
     * @param requestCode 请求码
     * @return 如果成功打开返回 true; 否则返回 false。
     */
    public static boolean startWithFragment(
            @NonNull Fragment fragment,
            @NonNull Intent intent, int requestCode) {
        return startActivityWithFallback(new FragmentActivityStarter(fragment), intent, requestCode);
    }

    /**
     * 用于打开 intent 的 activity 插件。
     */
    public interface ActivityStarter {
        void startActivity(@NonNull Intent intent, int requestCode);
    }

    public static class FragmentActivityStarter implements ActivityStarter {
        public final Fragment fragment;

        public FragmentActivityStarter(@NonNull Fragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void startActivity(@NonNull Intent intent, int requestCode) {
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
