/*
 * Checks that the static $default$ helpers, given an instance, answer as that instance does. For a
 * graph with edges a→b and c→b, successors of a are {b} and predecessors of b are {a, c}. The
 * direct executor runs each task on the calling thread, so the counter reads 1, 2 and then 3. The
 * Callable form therefore yields 3, while the Runnable forms yield null or the given "done".
 */
package com.google.common.graph;

import static org.junit.Assert.assertEquals;

import com.google.common.collect.ImmutableSet;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.ListeningExecutorService$_CC;
import com.google.common.util.concurrent.MoreExecutors;

import org.junit.Test;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

public class GuavaDefaultsTest {
	@Test
	public void defaultMethodsCallTheInstance() throws Exception {
		MutableGraph<String> graph = GraphBuilder.directed().build();
		graph.putEdge("a", "b");
		graph.putEdge("c", "b");
		assertEquals(ImmutableSet.of("b"), ImmutableSet.copyOf(BaseGraph$_CC.$default$successors(graph, "a")));
		assertEquals(ImmutableSet.of("a", "c"), ImmutableSet.copyOf(BaseGraph$_CC.$default$predecessors(graph, "b")));

		ListeningExecutorService executor = MoreExecutors.newDirectExecutorService();
		AtomicInteger runs = new AtomicInteger();
		assertEquals(null, ListeningExecutorService$_CC.$default$submit(executor, (Runnable) runs::incrementAndGet).get());
		assertEquals("done", ListeningExecutorService$_CC.$default$submit(executor, (Runnable) runs::incrementAndGet, "done").get());
		assertEquals(3, ListeningExecutorService$_CC.$default$submit(executor, (Callable<Integer>) runs::incrementAndGet).get());
	}
}
