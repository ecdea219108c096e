// Stand-in for the browser's applet host (a Java plug-in or the old appletviewer), which no
// longer runs on JDK 17. It reads a page's <applet> tag and its <param> tags, gives the applet its
// stub and context, shows it in a window and calls init() and start(), as a browser does.
// Start: java -cp target/classes stubs/AppletViewer.java web/StoneLight.html
package stubs;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("removal")
public class AppletViewer {
    static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)\\s*=\\s*(\"([^\"]*)\"|'([^']*)'|([^\\s>]+))");

    public static void main(String[] args) throws Exception {
        Path page = Path.of(args[0]).toAbsolutePath();
        String html = Files.readString(page);
        Matcher tag = Pattern.compile("<applet\\b([^>]*)>", Pattern.CASE_INSENSITIVE).matcher(html);
        if (!tag.find()) throw new IllegalArgumentException("no <applet> tag in " + page);
        Map<String, String> applet = attributes(tag.group(1));
        Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        Matcher param = Pattern.compile("<param\\b([^>]*)>", Pattern.CASE_INSENSITIVE).matcher(html);
        while (param.find()) {
            Map<String, String> p = attributes(param.group(1));
            if (p.containsKey("name")) params.put(p.get("name"), p.getOrDefault("value", ""));
        }
        String code = applet.get("code").replaceAll("\\.class$", "");
        Applet instance = (Applet) Class.forName(code).getDeclaredConstructor().newInstance();
        host(instance, page.toUri().toURL(), params,
                Integer.parseInt(applet.get("width")), Integer.parseInt(applet.get("height")));
    }

    static Map<String, String> attributes(String text) {
        Map<String, String> found = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        Matcher m = ATTRIBUTE.matcher(text);
        while (m.find()) {
            String value = m.group(3) != null ? m.group(3) : m.group(4) != null ? m.group(4) : m.group(5);
            found.put(m.group(1), value.replace("&quot;", "\"").replace("&#39;", "'")
                    .replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
        }
        return found;
    }

    /** Hosts the applet in a window: init() once it is displayable, then the window shows and start(). */
    public static Frame host(Applet applet, URL page, Map<String, String> params, int width, int height) throws Exception {
        URL codeBase = new URL(page, ".");
        AppletContext context = new AppletContext() {
            // Returns null where an applet viewer gives a clip for the URL. Likewise, getApplet
            // below gives null for any name, where the real context finds the applet of that name
            // on the page.
            public AudioClip getAudioClip(URL url) { return null; }
            public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
            public Applet getApplet(String name) { return null; }
            public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singleton(applet)); }
            public void showDocument(URL url) { showDocument(url, "_self"); }
            // Prints the target and URL where a browser would show the page; SgfTest reads this
            // printed line.
            public void showDocument(URL url, String target) { System.out.println("showDocument " + target + " " + url); }
            public void showStatus(String status) { }
            public void setStream(String key, InputStream stream) { }
            public InputStream getStream(String key) { return null; }
            public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
        };
        applet.setStub(new AppletStub() {
            // Always true in this stub. In the real stub an applet is active only from just before
            // start() until just before stop().
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return page; }
            public URL getCodeBase() { return codeBase; }
            public String getParameter(String name) { return params.get(name); }
            public AppletContext getAppletContext() { return context; }
            public void appletResize(int w, int h) { applet.setSize(w, h); }
        });
        Frame frame = new Frame(page.toString());
        applet.setPreferredSize(new Dimension(width, height));
        frame.add(applet);
        frame.pack();
        applet.init();
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                applet.stop();
                applet.destroy();
                frame.dispose();
            }
        });
        frame.setVisible(true);
        applet.start();
        return frame;
    }
}
