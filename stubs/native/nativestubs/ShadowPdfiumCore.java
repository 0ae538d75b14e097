// Stand-in for the native PDF renderer behind com.shockwave.pdfium.PdfiumCore (pdfium-android 1.9.2),
// which cannot load on the JVM: it reads the document's bytes, counts its page objects, takes the page
// size from the first /MediaBox and the /Info strings as metadata, and renders every page blank white.
package nativestubs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = PdfiumCore.class, isInAndroidSdk = false)
public class ShadowPdfiumCore {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z0-9])");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s*\\]");

    /** What was read from one opened document. */
    private static final class Doc {
        String text;
        int pages;
        float widthPt = 595, heightPt = 842;
    }

    private final Map<PdfDocument, Doc> docs = new WeakHashMap<>();
    private int dpi;

    @Implementation
    protected void __constructor__(Context context) {
        dpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * Both newDocument overloads ignore the password, unlike PdfiumCore, which passes it to pdfium
     * so it can open encrypted files.
     */
    @Implementation
    protected PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        // Positional reads from offset 0; the descriptor stays open and owned by the caller.
        FileChannel channel = new FileInputStream(fd.getFileDescriptor()).getChannel();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteBuffer buffer = ByteBuffer.allocate(8192);
        for (int n; (n = channel.read(buffer, out.size())) > 0; buffer.clear()) out.write(buffer.array(), 0, n);
        PdfDocument document = open(out.toByteArray());
        set(document, "parcelFileDescriptor", fd);
        return document;
    }

    @Implementation
    protected PdfDocument newDocument(byte[] data, String password) throws IOException {
        return open(data);
    }

    private PdfDocument open(byte[] data) throws IOException {
        Doc doc = new Doc();
        doc.text = new String(data, StandardCharsets.ISO_8859_1);
        int header = doc.text.indexOf("%PDF-");
        if (header < 0 || header > 1024) throw new IOException("file not in PDF format or corrupted");
        for (Matcher m = PAGE.matcher(doc.text); m.find(); ) doc.pages++;
        if (doc.pages == 0) throw new IOException("no pages found in the PDF document");
        Matcher box = MEDIA_BOX.matcher(doc.text);
        if (box.find()) {
            doc.widthPt = Math.abs(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1)));
            doc.heightPt = Math.abs(Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)));
        }
        try {
            Constructor<PdfDocument> c = PdfDocument.class.getDeclaredConstructor();
            c.setAccessible(true);
            PdfDocument document = c.newInstance();
            synchronized (docs) {
                docs.put(document, doc);
            }
            return document;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private Doc doc(PdfDocument document) {
        synchronized (docs) {
            Doc doc = docs.get(document);
            if (doc == null) throw new IllegalStateException("document is closed or was not opened here");
            return doc;
        }
    }

    @Implementation
    protected int getPageCount(PdfDocument document) {
        return doc(document).pages;
    }

    @Implementation
    protected long openPage(PdfDocument document, int pageIndex) {
        if (pageIndex < 0 || pageIndex >= doc(document).pages) throw new IllegalArgumentException("no page " + pageIndex);
        // The page handle is just pageIndex + 1, whereas PdfiumCore returns a native page pointer;
        // page 0 gets handle 1.
        long page = pageIndex + 1L;
        pages(document).put(pageIndex, page);
        return page;
    }

    /** Page size in pixels at the screen's density, as the native one reports it. */
    @Implementation
    protected Size getPageSize(PdfDocument document, int pageIndex) {
        // pageIndex is ignored here: every page takes the first /MediaBox found, or 595 by 842
        // points when there is none, while PdfiumCore measures each page separately. For example,
        // a 612 by 792 box at 160 dpi gives 1360 by 1760 pixels.
        Doc doc = doc(document);
        return new Size(Math.round(doc.widthPt * dpi / 72f), Math.round(doc.heightPt * dpi / 72f));
    }

    /** Paints the part of the bitmap that the page covers white (pixel by pixel, so any graphics mode shows it). */
    @Implementation
    protected void renderPageBitmap(PdfDocument document, Bitmap bitmap, int pageIndex,
            int startX, int startY, int drawSizeX, int drawSizeY, boolean renderAnnot) {
        doc(document);
        int left = Math.max(0, startX), top = Math.max(0, startY);
        int width = Math.min(bitmap.getWidth(), startX + drawSizeX) - left;
        int height = Math.min(bitmap.getHeight(), startY + drawSizeY) - top;
        if (width <= 0 || height <= 0) return;
        int[] white = new int[width * height];
        Arrays.fill(white, Color.WHITE);
        bitmap.setPixels(white, 0, width, left, top, width, height);
    }

    /** No link annotations are read: an empty list, as for a page without links. */
    @Implementation
    protected List<PdfDocument.Link> getPageLinks(PdfDocument document, int pageIndex) {
        doc(document);
        return new ArrayList<>();
    }

    /** Page points (origin bottom left) to device pixels of the drawn page (rotation 0 only). */
    @Implementation
    protected RectF mapRectToDevice(PdfDocument document, int pageIndex, int startX, int startY,
            int sizeX, int sizeY, int rotate, RectF coords) {
        Doc doc = doc(document);
        float sx = sizeX / doc.widthPt, sy = sizeY / doc.heightPt;
        return new RectF(startX + coords.left * sx, startY + (doc.heightPt - coords.top) * sy,
                startX + coords.right * sx, startY + (doc.heightPt - coords.bottom) * sy);
    }

    /** No outline is read: an empty list, as for a document without bookmarks. */
    @Implementation
    protected List<PdfDocument.Bookmark> getTableOfContents(PdfDocument document) {
        doc(document);
        return new ArrayList<>();
    }

    /** Literal strings of the document's /Info keys (Title, Author, ...), else null. */
    @Implementation
    protected PdfDocument.Meta getDocumentMeta(PdfDocument document) {
        Doc doc = doc(document);
        PdfDocument.Meta meta = new PdfDocument.Meta();
        for (Field field : PdfDocument.Meta.class.getDeclaredFields()) {
            String key = Character.toUpperCase(field.getName().charAt(0)) + field.getName().substring(1);
            Matcher m = Pattern.compile("/" + key + "\\s*\\(([^)]*)\\)").matcher(doc.text);
            if (field.getType() == String.class && m.find()) set(meta, field.getName(), m.group(1));
        }
        return meta;
    }

    @Implementation
    protected void closeDocument(PdfDocument document) {
        synchronized (docs) {
            docs.remove(document);
        }
        pages(document).clear();
        ParcelFileDescriptor fd = (ParcelFileDescriptor) get(document, "parcelFileDescriptor");
        try {
            if (fd != null) fd.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<Integer, Long> pages(PdfDocument document) {
        return (Map<Integer, Long>) get(document, "mNativePagesPtr");
    }

    // PdfDocument's and Meta's fields are package-private.
    private static Object get(Object target, String name) {
        try {
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Object target, String name, Object value) {
        try {
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
