/*
 * Static helpers around Hutool's AnnotationScanner. They collect what one scanner reports into a
 * list, run a scan or lookup only when the scanner's support check passes, and merge or pick
 * results across several scanners. No state is kept between calls.
 */
package unnamed;

import cn.hutool.core.annotation.AnnotationUtil;
import cn.hutool.core.annotation.scanner.AnnotationScanner;
import cn.hutool.core.util.ArrayUtil;
import cn.hutool.core.util.ObjectUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * 注解扫描的工具类
 *
 * @see AnnotationScanner
 */
public final class AnnotationScanUtil {
	static {
		AnnotationScanner scanner = AnnotationScanner.NOTHING;
	}

	/**
	 * 扫描所有注解 并收集到集合中
	 *
	 * @param scanner 注解扫描器
	 * @param element 注解元素
	 * @return 扫描到的注解
	 */
	public static List<Annotation> scanToList(AnnotationScanner scanner, AnnotatedElement element) {
		// The consumer drops the index the scanner passes and keeps annotations in the order the
		// scanner delivers them.
		final List<Annotation> list = new ArrayList<>();
		scanner.scan((idx, ann) -> list.add(ann), element, null);
		return list;
	}

	/**
	 * 获取注解 如果支持就调用{@link AnnotationScanner#getAnnotations(AnnotatedElement)} ，否则返回一个空的内容
	 *
	 * @param scanner 注解扫描器
	 * @param element 当前要获取的注解的元素
	 * @return 返回所有通过的注解
	 */
	public static List<Annotation> getSupportedAnnotations(AnnotationScanner scanner, AnnotatedElement element) {
		// An unsupported element yields Collections.emptyList(), which is immutable, so callers
		// must not add to the returned list.
		return scanner.support(element) ? scanner.getAnnotations(element) : Collections.emptyList();
	}

	/**
	 * 遍历元素上所有非JDK提供的注解 根据提供的filter检查注解 并触发consumer
	 *
	 * @param scanner AnnotationScanner
	 * @param annotationConsumer 消费器
	 * @param element            需要遍历的元素
	 * @param filter             要过滤 所有注解的条件
	 */
	public static void forEachNonJdkAnnotation(AnnotationScanner scanner, BiConsumer<Integer, Annotation> annotationConsumer, AnnotatedElement element, Predicate<Annotation> filter) {
		Predicate<Annotation> currentPredicate = ObjectUtil.defaultIfNull(filter, t -> annotation -> true);
		// Only annotations returned directly by element.getAnnotations() are visited; nothing is
		// searched on meta-annotations or hierarchies.
		for (Annotation annotation : element.getAnnotations()) {
			if (AnnotationUtil.isNotJdkMateAnnotation(annotation.annotationType()) && PredicateCompat.test(currentPredicate, annotation)) {
				// Every accepted annotation is reported with index 0, whatever its position on the
				// element.
				annotationConsumer.accept(0, annotation);
			}
		}
	}

	/**
	 * Runs the scan only when the scanner reports support for the element; otherwise the consumer
	 * is never called.
	 */
	public static void scanIfSupported(AnnotationScanner annotationScanner, BiConsumer<Integer, Annotation> defaultAttributeValueConsumer, AnnotatedElement annotatedElement, Predicate<Annotation> predicate) {
		if (annotationScanner.support(annotatedElement)) {
			annotationScanner.scan(defaultAttributeValueConsumer, annotatedElement, predicate);
		}
	}

	public static boolean neverSupports(final AnnotationScanner scanner, final AnnotatedElement element) {
		return false;
	}

	/**
	 * 从所有的annotatedElement 获取注解
	 * 遍历所有AnnotationScanner 如果支持 那么就追加到集合中
	 *
	 * @param annotatedElement 要获取的注解元素
	 * @param scanners         注解扫描器
	 * @return 所有的注解
	 */
	public static List<Annotation> getAnnotationsFromAll(final AnnotatedElement annotatedElement, final AnnotationScanner... scanners) {
		// The early return fires only for a null element together with at least one scanner; no
		// scanner is asked in that case.
		if (ObjectUtil.isNull(annotatedElement) && ArrayUtil.isNotEmpty(scanners)) {
			return Collections.emptyList();
		}
		// Each scanner's results are concatenated in array order, and an annotation found by two
		// scanners appears twice.
		return (List) StreamCompat.of(scanners)
				.map(scanner -> scanner.getAnnotationsIfSupport(annotatedElement))
				.flatMap(CollectionStreams::stream)
				.collect(Collectors.toList());
	}

	public static List<Annotation> findFirstAnnotations(final AnnotatedElement annotatedElement, final AnnotationScanner... scanners) {
		if (ObjectUtil.isNull(annotatedElement) && ArrayUtil.isNotEmpty(scanners)) {
			return Collections.emptyList();
		}
		// Only the first scanner in array order that supports the element is asked, even if it
		// then returns an empty list; with no supporting scanner the result is an empty list.
		return (List) StreamCompat.of(scanners)
				.filter(scanner -> scanner.support(annotatedElement))
				.findFirst()
				.map(scanner -> scanner.getAnnotations(annotatedElement))
				.orElseGet(Collections::emptyList);
	}
}
