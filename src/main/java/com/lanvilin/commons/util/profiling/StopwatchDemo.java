/*
 * Exercises the stopwatch with nested categories around busy loops, prints raw elapsed times from
 * the native high-resolution timer, then asks a handler to dump its results.
 */
package com.lanvilin.commons.util.profiling;

public class StopwatchDemo {

    public static class ACat implements TimingCategory {
        public String getName() {
            return "A";
        }
    }

    public static class BCat implements TimingCategory {
        public String getName() {
            return "B";
        }
    }

    public static class CCat implements TimingCategory {
        public String getName() {
            return "C";
        }
    }

    private static class Test {
       public Test() {
           // getClass() gives the runtime class, so a TEST2 instance records under TEST2 rather
           // than Test.
           Stopwatch.push(this.getClass(),new ACat());
           int K = 20000;
           for (int k = 0; k<10; k++) {
               double pre = com.vladium.utils.timing.HRTimer.getTime();
               for (int i=0; i<K; i++) {
                   for (int j=0; j<5000;j++) {
                   }
               }
               System.out.println("1 : " + (com.vladium.utils.timing.HRTimer.getTime() - pre));
               pre = com.vladium.utils.timing.HRTimer.getTime();
               for (int l=0; l<K; l++) {
                   for (int m=0; m<5000;m++) {
                   }
               }
               System.out.println("1 : " + (com.vladium.utils.timing.HRTimer.getTime() - pre));
           }
       }
    }

    public static class TEST2 extends Test {}

    public static void main(String args[]) {
        SimpleStopwatchHandler handler = new SimpleStopwatchHandler();
        // Category A is pushed for the demo class; B and C pushed later take that class from the
        // top of the category stack.
        Stopwatch.push(StopwatchDemo.class,new ACat());
        int K = 100000;
        for (int i=0; i<K; i++) {
            for (int j=0; j<10000;j++) {
            }
        }
        Stopwatch.push(new BCat());
        for (int i=0; i<K/2; i++) {
            for (int j=0; j<10000;j++) {
            }
        }
        Stopwatch.push(new CCat());
        // Outer counts halve at each level (100000, 50000, 25000), so C's loop runs a quarter of
        // A's iterations.
        for (int i=0; i<K/4; i++) {
            for (int j=0; j<10000;j++) {
            }
        }
        // Pops run in reverse push order, which leaves A active while the Test constructors run.
        Stopwatch.pop(new CCat());
        Stopwatch.pop(new BCat());
        new Test();
        new TEST2();
        handler.dump();
    }
}
