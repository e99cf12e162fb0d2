// Stand-in for the BASIC-for-Android core library's rich text builder (anywheresoftware.b4a.objects.CSBuilder); the app only creates one.
package anywheresoftware.b4a.objects;

public class CSBuilder {
}
