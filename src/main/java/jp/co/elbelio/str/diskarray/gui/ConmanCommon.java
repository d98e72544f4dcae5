/*
 * Static helpers shared by the GUI. Static fields hold shared colors, insets and fonts, a
 * registered applet class, a dialog-resize flag and a replaceable output stream. The methods walk
 * AWT parent chains to find the enclosing Dialog, Frame or other window, and collect nested
 * components. Others build fonts as offsets from a settable base size, split and measure
 * multi-line labels, toggle a wait cursor, and choose between an applet exit and System.exit.
 * Every font getter goes through getDefaultFont(name, style, size), so setDefaultFontSize changes
 * each font built afterwards but not those built before.
 */
package jp.co.elbelio.str.diskarray.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.PrintStream;

import javax.swing.JComponent;
import javax.swing.JTable;

import jp.co.elbelio.str.diskarray.ConmanMode;
import jp.co.elbelio.str.diskarray.DiskArrayUtility;
import jp.co.elbelio.str.diskarray.DummyOutputStream;

/**
 * 共通的機能のクラスメソッドのみを記載.<br>
 * 機能： ・アプレットの設定を持つ ・含有コンポーネントの取得 ・フォントサイズの設定・取得 ・スレッド情報の取得 <br>
 * 追加説明： クラスメソッドのみしか持たないので、インスタンス化されない(してはダメ)
 */
public class ConmanCommon {

  // 各コンポーネントの色
  /** コンポーネントの背景色(右端用) */
  public final static Color COMP_RIGHTBACKCOLOR = new Color(192, 192, 255);

  /** コンポーネントの背景色(籠に入っている部分色) */
  public final static Color COMP_DARKBACKCOLOR = new Color(0, 0, 128);

  /** テキストコンポーネントのdisable 時の前景色 */
  public final static Color TEXT_DISABLED_COLOR = Color.black;

  /** デフォルトの背景色 */
  public final static Color DEFAULT_BACKGROUND_COLOR = Color.lightGray;

  // 各コンポーネントの hand Grid Layout に設定するコンポーネント間隙用の値
  public final static int COMP_INSETS_TOP = 2;

  public final static int COMP_INSETS_LEFT = 4;

  public final static int COMP_INSETS_BOTTOM = 2;

  public final static int COMP_INSETS_RIGHT = 4;

  /** デフォルトのフォントサイズ */
  public final static int DEFAULT_FONT_SIZE = 12;

  // フォントの定義 MonoSpaced/dialog 用
  public final static Font monoPlain9 = new Font("MonoSpaced", Font.PLAIN, 9);

  public final static Font monoPlain12 = new Font("MonoSpaced", Font.PLAIN, 12);

  public final static Font dialog9 = new Font("dialog", Font.PLAIN, 9);

  public final static Font dialog12 = new Font("dialog", Font.PLAIN, 12);

  // タイトルバーフォント
  public final static Font titleDialog9 = new Font("dialog", Font.BOLD, 9);

  public final static Font titleDialog12 = new Font("dialog", Font.BOLD, 12);

  public final static Font titleDialog14 = new Font("dialog", Font.BOLD, 14);

  /** 現在のFont */
  private static Font baseFont = null;

  /** デフォルトフォントのサイズ */
  private static int baseFontSize = 12;

  /**
   * コンポーネントサイズの固定フラグ true:可変.(FlowLayoutに適用する) false:固定.
   */
  public final static boolean COMP_RESIZE_TRUE = true;

  public final static boolean COMP_RESIZE_FALSE = false;

  /** DialogResizeFlag */
  private static boolean resize = false;

  /**
   * 更新時間(ms)
   */
  public final static int INTERVAL_TIME = 20;

  /** appletが起動されたか否か */
  private static Class appletClass = null;

  /**
   * アプレットを設定する.
   * 
   * @param c
   *          アプレットCLASS
   */
  public static void setAppletClass(Class c) {
    // A null argument makes isAppletBoot report false again.
    appletClass = c;
  }

  /**
   * アプレットクラスを取得する.
   * 
   * @return アプレットCLASS
   */
  public static Class getAppletClass() {
    return appletClass;
  }

  /**
   * Dialogをリサイズフラグの設定をする
   * 
   * @param b
   *          フラグ
   */
  public static void setDialogResize(boolean b) {
    if (b) {
      resize = true;
    } else {
      resize = false;
    }
  }

  /**
   * Dialogのリサイズフラグを取得する
   * 
   * @return フラグ
   */
  public static boolean getDialogResize() {

    if (resize) {
      return true;
    }
    return false;
  }

  /**
   * 引数に指定されたコンポーネントを親に持つ、一番近いFrameオブジェクトを返す(設定されていなければnullを返す).
   * 
   * @param c
   *          含有させるコンポーネントセッターの返却値
   * @return 親のFrameオブジェクト
   */
  public static Frame getParentFrame(Container c) {
    // 最初の親からFrameを検索する
    Container parent = c;
    // The check starts with c itself, so a Frame passed in is returned as is; null is returned
    // when the parent chain runs out.
    while (parent != null) {
      // 親を判定してFrameでなければ親を取得する
      if (!(parent instanceof Frame)) {
        // 親のLayerの取得
        parent = parent.getParent();
        // 呼び出し親が ConmanAppletEx なら UnitDetailFrameBase を取得する
        if (parent instanceof ConmanAppletEx) {
          // Instead of the applet's own parent, the search continues from the object
          // getUnitDetailFrameBase returns; if that is null the loop ends and null is returned.
          parent = ((ConmanAppletEx) parent).getUnitDetailFrameBase();
        }
      } else {
        // Frame が見つかったので break する
        break;
      }
    }
    return (Frame) parent;
  }

  /**
   * 引数に指定されたコンポーネントを親に持つ、一番近いDialogオブジェクトを返す(設定されていなければnullを返す).
   * 
   * @param c
   *          含有させるコンポーネントセッターの返却値
   * @return c の親のDialogオブジェクト
   */
  public static Dialog getParentDialog(Container c) {
    // 最初の親からDialogを検索する
    Container parent = c;
    // Starts at c itself and yields null when no ancestor is a Dialog, which getParentWindow
    // relies on to fall back to a Frame.
    while (parent != null) {
      // 親を判定してDialog以外なら親を取得する
      if (!(parent instanceof Dialog)) {
        // 親のLayerの取得
        parent = parent.getParent();
      } else {
        // Dialog が見つかったので break する
        break;
      }
    }
    return (Dialog) parent;
  }

  /**
   * 引数に指定されたContainerに直接含まれるContainerについて、
   * その配下のコンポーネントを再帰的にすべて取得し配列で返す。
   * 
   * @param c
   *          Containerオブジェクト
   * @return コンテナ内のすべてのコンポーネントリスト(の配列)
   */
  public static Component[] getAllComponents(Container c) {

    // Only c's direct children that are Containers are descended into, and getComponentArray adds
    // their children rather than them, so c's direct children never appear in the result; deeper
    // descendants are collected depth-first.
    java.util.Vector v = new java.util.Vector();
    Component[] componentArray = c.getComponents();

    for (int i = 0; i < componentArray.length; i++) {
      if (componentArray[i] != null && componentArray[i] instanceof Container) {
        // 再帰的に処理をしないと、コンポーネントが取れない、直に含むものだけしかとれない
        v =
            ConmanCommon.getComponentArray((Container) componentArray[i], v);
      }
    }

    // The Vector is raw, so elements are copied one by one into a typed Component array.
    Object[] os = v.toArray();
    Component[] rc = new Component[os.length];

    for (int i = 0; i < os.length; i++) {
      rc[i] = (Component) os[i];
    }

    return rc;
  }

  /**
   * baseになるデフォルトのフォームサイズを設定する
   * 
   * @param s
   *          フォントサイズ
   */
  public static void setDefaultFontSize(int s) {
    // Affects only fonts created after this call; the static Font constants stay fixed.
    baseFontSize = s;
  }

  /**
   * パラメータで設定されたデフォルトフォントを取得する
   * 
   * @param name
   *          フォント名称
   * @param style
   *          Font.PLAIN, Font.BOLD, Font.ITALIC
   * @param size
   *          フォントサイズ(デフォルトサイズに対する差分値)
   */
  public static Font getDefaultFont(String name, int style, int size) {
    // size is an offset from the base: with the base at 12, an argument of -1 gives an 11-point
    // font.
    size += baseFontSize;
    // baseFont is overwritten on every call and keeps the most recently built font.
    baseFont = new Font(name, style, size);
    return baseFont;
  }

  /**
   * デフォルトフォントを取得する
   * 
   * @return デフォルトフォント
   */
  public static Font getDefaultFont() {
    return ConmanCommon.getDefaultFont("Dialog", Font.PLAIN, 0);
  }

  /**
   * パラメータで指定されたフォントを取得する
   * 
   * @param name
   *          フォント名称
   * @return デフォルトサイズでの指定フォント
   */
  public static Font getDefaultFont(String name) {
    return ConmanCommon.getDefaultFont(name, Font.PLAIN, 0);
  }

  /**
   * パラメータで指定された差分の(デフォルトに対しての差分値)デフォルトフォントを取得する
   * 
   * @param s
   *          差分値
   * @return 変更されたフォントのサイズ
   */
  public static Font getDefaultFont(int s) {
    return ConmanCommon.getDefaultFont("Dialog", Font.PLAIN, s);
  }

  /**
   * パラメータで指定された差分の(デフォルトに対しての差分値)デフォルトフォントを取得する
   * 
   * @param style
   *          Font.PLAIN, Font.BOLD, Font.ITALIC
   * @param s
   *          差分サイズ
   * @return 変更されたフォントのサイズ、スタイル
   */
  public static Font getDefaultFont(int style, int s) {
    return ConmanCommon.getDefaultFont("Dialog", style, s);
  }

  /**
   * パラメータで指定されたフォント、指定差分の(デフォルトに対しての差分値)デフォルトフォントを取得する
   * 
   * @param name
   *          フォント名称
   * @param s
   *          差分サイズ
   * @return 変更されたフォントのサイズ、スタイル
   */
  public static Font getDefaultFont(String name, int s) {
    return ConmanCommon.getDefaultFont(name, Font.PLAIN, s);
  }

  /**
   * デフォルトサイズに2を加えた太字のタイトルフォントを取得する
   */
  public static Font getTitleFont14() {
    // With the default base of 12 this gives bold 14 points; the result follows the base if it is
    // changed.
    return getDefaultFont("dialog", Font.BOLD, 2);
  }

  /**
   * デフォルトフォントを取得する(iRIXかつ英語以外の場合は差分値 -1)
   * 
   * @return 変更されたフォントのサイズ
   */
  public static Font getDefaultFont2() {
    return ConmanCommon.getDefaultFont2(-1);
  }

  /**
   * デフォルトフォントを取得する(iRIXかつ英語以外の場合のみ差分値を適用する)
   * 
   * @param s
   *          差分値
   * @return 変更されたフォントのサイズ
   */
  public static Font getDefaultFont2(int s) {
    int m = 0;
    // The offset is applied only when ConmanMode reports Irix and not English mode; with a base of
    // 12, getDefaultFont2() gives 11 points in that mode and 12 elsewhere.
    if (ConmanMode.isIrix() && !ConmanMode.isEnglishMode()) {
      m = s;
    }
    return ConmanCommon.getDefaultFont(m);
  }

  /**
   * デフォルトフォントを取得する(iRIXかつ英語以外の場合とそれ以外で差分値を切り替える)
   * 
   * @param win_size
   *          iRIX(英語以外)以外の際の差分値
   * @param irix_size
   *          iRIX(英語以外)の際の差分値
   * @return 変更されたフォントのサイズ、スタイル
   */
  public static Font getDefaultFont2(int win_size, int irix_size) {
    int s = 0;
    // Same mode test as above, but it picks one of two offsets instead of an offset or zero.
    if (ConmanMode.isIrix() && !ConmanMode.isEnglishMode()) {
      s = irix_size;
    } else {
      s = win_size;
    }
    return ConmanCommon.getDefaultFont(s);
  }

  /**
   * 文字列を FontMetrics に渡して 最大の表示幅を取得するメソッドです。
   * \nで行区切りされた文字列を要素とする配列を渡し、すべての行のうち最大の表示幅をint型で取得できます
   * 
   * @param str1
   *          String[] パラメータ
   * @return ret int型 表示幅
   */
  public static int getStringMaxLengthofFont(String[] str1) {
    String[] all_str;
    int ret = 0;
    // Every string is first split at newlines, so the result is the width of the widest single
    // line, not of the whole text.
    all_str = getAllString(str1);
    if ((all_str != null) && (all_str.length > 0)) {
      // すべての文字列からFontMetrics を算出する
      CLabel clb[] = new CLabel[all_str.length];
      for (int i = 0; i < all_str.length; i++) {
        if ((all_str[i] != null) && (all_str[i] != "")) {
          // Each line is measured with the font of a newly created CLabel; input with no non-empty
          // lines yields 0.
          clb[i] = new CLabel(all_str[i]);
          FontMetrics fm = clb[i].getFontMetrics(clb[i].getFont());
          String tmp_label = clb[i].getText();
          if (ret < fm.stringWidth(tmp_label)) {
            ret = fm.stringWidth(tmp_label);
          }
        }
      }
    }
    return ret;
  }


  /**
   * 各文字列を\nで分割し、すべての要素を一つの配列にまとめて返す
   * 
   * @param str1
   *          String[] パラメータ
   * @return ret 分割後のすべての要素の配列
   */
  public static String[] getAllString(String[] str1) {
    String[] ret = null;
    String[] back_ret = null;
    int all_num = 0;
    // str1 must not be null; null or empty elements contribute nothing, and null is returned when
    // no element has content. Example: {"a\nb", null, "c"} gives {"a","b","c"}.
    for (int i = 0; i < str1.length; i++) {
      // まずは文字列を分割する
      String[] conv = getConvertString(str1[i]);
      if ((conv != null) && (conv.length > 0)) {
        // After the first non-empty split, ret is regrown each time: old contents are copied into
        // an array sized all_num plus the new parts, which are appended at offset all_num.
        if ((back_ret != null) && (back_ret.length > 0)) {
          back_ret = ret;
          ret = new String[all_num + conv.length];
          System.arraycopy(back_ret, 0, ret, 0, back_ret.length);
          System.arraycopy(conv, 0, ret, all_num, conv.length);
        } else {
          back_ret = conv;
          ret = conv;
        }
        all_num += conv.length;
      }
    }
    return ret;
  }

  /**
   * 文字列を改行文字(\n)で区切り、String配列の要素に分割する<br>
   * 
   * @param str1
   *          String パラメータ
   * @return ret 分割後の配列、空文字列またはnullの場合はnull
   */
  public static String[] getConvertString(String str1) {
    String[] ret = null;

    String[] back = null;

    // Null or empty input returns null rather than an empty array.
    if ((str1 != null) && !(str1.equals(""))) {
      int num = 1;
      ret = new String[num];
      ret[num - 1] = "";
      String wk_Str = "";

      for (int i = 0; i < str1.length(); i++) {
        wk_Str = str1.charAt(i) + "";
        // Characters are appended to the last element; each newline starts a new empty element, so
        // "ab\ncd" gives {"ab","cd"}, "ab\n" gives {"ab",""} and "\n" gives {"",""}.
        if (wk_Str.charAt(0) != '\n') {
          // 改行以外の文字は現在の要素につなげる
          ret[num - 1] = ret[num - 1] + wk_Str;
        } else {
          // 改行の場合は新しい要素を追加する
          if (i != str1.length()) {
            // The array grows by exactly one slot per newline, copying through back.
            back = new String[ret.length];
            System.arraycopy(ret, 0, back, 0, ret.length);
            ret = new String[num + 1];
            System.arraycopy(back, 0, ret, 0, back.length);
            ret[num] = "";
            num++;
          }
        }
      }

    }

    return ret;
  }


  /**
   * コンポーネントの配列を返却する.
   */
  private static java.util.Vector getComponentArray(Container c,
      java.util.Vector v) {
    Component[] componentArray = c.getComponents();

    for (int i = 0; i < componentArray.length; i++) {
      // Each child is added before its own children, giving a depth-first pre-order list.
      v.addElement(componentArray[i]);
      if (componentArray[i] != null && componentArray[i] instanceof Container) {
        // 再帰的に処理をしないと、コンポーネントが取れない、直に含むものだけしかとれない
        getComponentArray((Container) componentArray[i], v);
      }
    }

    return v;
  }

  /**
   * スレッドの全表示.
   */
  public static void printAllThread() {
    Thread t = Thread.currentThread();
    System.out.println("currentThread: " + t);
    // ルートスレッドグループを取得する
    ThreadGroup group = t.getThreadGroup();
    ThreadGroup parent = group;
    // Climbs to the root ThreadGroup so the listing covers every group, not only the current one.
    while (parent != null) {
      group = parent;
      parent = group.getParent();
    }

    // ThreadGroupのすべてのスレッドを出力する
    Thread[] threads = new Thread[Thread.activeCount()];
    int n = group.enumerate(threads);
    System.out.println("Thread: " + n);

    for (int i = 0; i < n; i++) {
      System.out.println("Thread" + i + ": " + threads[i]);
    }
  }

  /**
   * 翻訳処理を実施するメソッド record や table のtitleとして使用されるString配列を引数で受け取り
   * ラベル文字列に変換して返す
   * 
   * @param title_str
   *          title文字列アレイ
   * @return convert_title_str ストリング配列
   */
  public static String[] getLabelStrings(String[] title_str) {
    String[] convert_title_str = new String[title_str.length];

    for (int i = 0; i < title_str.length; i++) {
      // Each title is translated on its own through DiskArrayUtility.getLabelStr; the result has
      // the same length and order as the input.
      convert_title_str[i] = DiskArrayUtility.getLabelStr(title_str[i]);
    }
    return convert_title_str;
  }

  // -------------Cursor スタイルの操作

  /**
   * Cursorを砂時計状に変更する
   * 
   * @param containContainer
   *          Container 自身のContanier のクラスを渡す
   */
  public static void setWaitCursor(Container containContainer) {

    // The window is disabled along with showing the wait cursor, so setDefaultCursor must follow
    // to re-enable it; the container must lie inside a Dialog or Frame, because the window is used
    // without a null check.
    Window parentWindow = getParentWindow(containContainer);
    setCursor(parentWindow, new Cursor(Cursor.WAIT_CURSOR));
    parentWindow.setEnabled(false);
  }

  /**
   * Cursorをデフォルトの状態に戻す
   * 
   * @param containContainer
   *          Container 自身のContanier のクラスを渡す
   */
  public static void setDefaultCursor(Container containContainer) {

    // Reverses setWaitCursor using the same window lookup.
    Window parentWindow = getParentWindow(containContainer);
    setCursor(parentWindow, Cursor.getDefaultCursor());
    parentWindow.setEnabled(true);
  }

  /**
   * Cursor を 自身のFrame またはDialogに適切にセットする。
   */
  public static void setCursor(Component c, Cursor cursor) {
    c.setCursor(cursor);
  }

  /**
   * 自身の親となるWindow(Dialog / Frame) を取得する
   * 
   * @param c
   *          自身の親Containerを渡す
   */
  public static Window getParentWindow(Container c) {
    Window w;
    // The nearest Dialog wins; a Frame is searched for only when no Dialog encloses c, and null
    // results when neither does.
    w = getParentDialog(c);
    if (w == null) {
      w = getParentFrame(c);
    }
    return w;
  }

  /**
   * 親 UnitDetailFrameBase を取得する
   * 
   * @param c
   *          親を取得したいComponent
   * @return 親 UnitDetailFrameBase
   */
  public static UnitDetailFrameBase getUnitDetailFrame(Component c) {
    Container parent;
    // Starts at the parent, so c itself is never returned even if it is a UnitDetailFrameBase;
    // null when no ancestor matches.
    for (parent = c.getParent(); parent != null; parent = parent.getParent()) {
      if (parent instanceof UnitDetailFrameBase) {
        break;
      }
    }
    return (UnitDetailFrameBase) parent;
  }

  /**
   * 親 ConmanFrame を取得する
   * 
   * @param c
   *          親を取得したいComponent
   * @return 親 ConmanFrame, 見つからなければ null
   */
  public static ConmanFrame getConmanFrame(Container c) {
    Container parent = null;
    ConmanFrame ret = null;
    // Starts at c itself and stops at the first ancestor of any of the three types, so the nearest
    // one decides which ConmanFrame is returned.
    for (parent = c; parent != null; parent = parent.getParent()) {
      if (parent instanceof UnitDetailFrameBase) {
        ret = ((UnitDetailFrameBase) parent).getConmanFrame();
        break;
      } else if (parent instanceof ConmanApplet) {
        ret = ((ConmanApplet) parent).getConmanFrame();
        break;
      } else if (parent instanceof ConmanFrame) {
        ret = (ConmanFrame) parent;
        break;
      }
    }

    return ret;
  }

  // ---------------各OS等々の処理

  /**
   * WindowsOSで起動されているか否か
   * 
   * @return 起動されている場合：true
   */
  public static boolean isWindows() {
    // Matches on the os.name prefix, so any Windows release counts.
    String os_name = System.getProperty("os.name");
    if (os_name.startsWith("Windows")) {
      // Windowsで起動されている
      return true;
    } else {
      return false;
    }
  }

  /**
   * java.applet.Applet クラスとして動作されているか否かを判定する
   * 
   * @return アプレットクラスとしての実行 true
   */
  public static boolean isAppletBoot() {
    if (null == ConmanCommon.getAppletClass()) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * System.exit またはAppletに対してのexitを実行する
   * 
   * @param code
   *          終了コード
   * @param conman_mode
   *          ConmanMode object
   */
  public static void exit(int code, ConmanMode conman_mode) {
    // When ConmanMode holds an applet, exiting is delegated to it and System.exit is not called.
    ConmanAppletBase conman_applet = conman_mode.getApplet();

    if (conman_applet != null) {
      conman_applet.exit(code);
    } else {
      System.exit(code);
    }
  }

  // 標準出力処理
  public static PrintStream out = new PrintStream(new DummyOutputStream());

  public static void setOut(PrintStream printStream) {
    // Replaces the stream reached through ConmanCommon.out; until this is called, writes go to a
    // DummyOutputStream.
    out = printStream;
  }


  // Jcombox, JButton の サイズを均一化するメソッド
  /**
   * 一番大きなサイズにする
   */
  public static Component[] setAutoPreferredSize(Component[] cm) {
    // Widest width and tallest height are found independently, possibly on different components,
    // and every component gets the combined size: 80x20 and 60x25 both become 80x25. Elements must
    // be non-null JComponents; an empty array is returned unchanged.
    int index_w = 0; // Width を一番広くなるIndex
    int index_h = 0; // Height を一番広くなるIndex
    for (int i = 0; i < cm.length; i++) {
      if (cm[i].getPreferredSize().width > cm[index_w].getPreferredSize().width) {
        index_w = i;
      }
      if (cm[i].getPreferredSize().height > cm[index_h].getPreferredSize().height) {
        index_h = i;
      }
    }
    for (int i = 0; i < cm.length; i++) {
      ((JComponent) cm[i]).setPreferredSize(new Dimension(
          cm[index_w].getPreferredSize().width,
          cm[index_h].getPreferredSize().height));
    }
    return cm;
  }

  /**
   * テーブル上の座標の位置を返却する
   * 
   * @param table
   *          座標を取得したいTable
   * @param p
   *          座標を取得したいTableの位置
   * @return テーブル上の座標
   */
  public static Point getTranslatePointOnTable(JTable table, Point p) {
    // Works on a copy, leaving p untouched.
    Point rc = new Point(p.x, p.y);

    int tx = table.getLocation().x;
    int ty = table.getLocation().y;

    // Shifts by the table's location plus the header height: a table at (10,30) with a 20-pixel
    // header maps (5,5) to (15,55).
    rc.translate(tx, ty + table.getTableHeader().getHeight());

    return rc;
  }

  /**
   * WindowsXPのLookandFeelが使用されているか否か
   * 
   * @return 使用されている場合：true
   */
  public static boolean isWindowsXPStyleActive() {
    Boolean isActive =
        (Boolean) Toolkit.getDefaultToolkit()
            .getDesktopProperty("win.xpstyle.themeActive");
    // The desktop property is null when the toolkit does not provide it, which counts as inactive.
    if (null != isActive && isActive) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * 引数の配列2つをマージする。戻り値の配列はソートされない。
   * 
   * @param a
   *          配列1
   * @param b
   *          配列2
   * @return 配列値
   */
  public static int[] mergeArrays(int[] a, int[] b) {
    // If either array is null the result is null, not the other array.
    if ((null == a) || (null == b)) {
      return null;
    }

    // マージ後の配列
    int[] tmpArray = new int[a.length + b.length];
    // 配列1をコピー
    System.arraycopy(a, 0, tmpArray, 0, a.length);
    // 配列のインデックス
    int tmpArraySize = a.length;

    // 配列1と配列2にあるデータをマージ後配列に追加
    for (int i = 0; i < b.length; i++) {
      // 一致するデータがあるかチェック
      boolean isEqual = false;
      // Each b value is compared only against a, not against values already appended from b, so
      // duplicates inside a and repeats inside b are kept: a={1,2}, b={2,3,3} gives {1,2,3,3}.
      for (int j = 0; j < a.length; j++) {
        if (b[i] == a[j]) {
          isEqual = true;
          break;
        }
      }
      // 一致するデータがない場合追加
      if (!isEqual) {
        tmpArray[tmpArraySize] = b[i];
        tmpArraySize++;
      }
    }

    // 配列サイズのデータ配列を戻り値とする
    int[] ret = new int[tmpArraySize];
    // tmpArray is sized for the worst case; the result is trimmed to the slots actually filled.
    System.arraycopy(tmpArray, 0, ret, 0, tmpArraySize);

    return ret;
  }
}
