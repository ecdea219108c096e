/*
 * Replays and edits Go game records in SGF inside an applet. init reads the parameters and,
 * through readmovesdata, parses the header into game info and setup stones and the move tree into
 * numbered nodes; setadvance then puts the start position on the board. zensin and moveback play
 * or undo one move on cd, update the capture records in bk and rerun kimanager to recompute
 * chains, liberties and forbidden points; the navigation buttons and keys dispatched from mymouse
 * and mykey are built on these two. Editing keeps the node arrays consistent through addkifustr,
 * setadd1, changeleaf and checkmydel, which expect a node's descendants to be numbered right after
 * it in depth-first order. Records are written to the text area by addkifustr1 or addkifutext,
 * every paint rebuilds the off-screen image, and a thread started in start drives auto-play and
 * the send delay.
 */
package ValleLor;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.TextArea;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Random;

/**
 * Applet whose game tree lives in parallel arrays indexed by node number, with node 0 written
 * first as the main line.
 *
 * Point p is row p/21, column p%21. Rows and columns 0 and 20 form a frame set to -50. In cd, 0 is
 * empty, 1 black and 5 white. cx[1..b] lists the points in order.
 *
 * Applet that draws everything into the off-screen image through myg, then copies it to the screen
 * through newg in one step. This keeps a half-drawn board from ever showing.
 *
 *  Main class
 *  Java言語による囲碁アプレット
 */
@SuppressWarnings("deprecation")
public class StoneLight extends Applet implements Runnable{

    /**
     * Set when the lang parameter is "ja"; selects which of the two label sets paintwork draws.
     */
    boolean islangjpn;
    boolean useimg = true; // 19路用の画像を使うか
    /**
     * Set when a sendpath parameter exists; the first button then calls sendkifu instead of
     * addkifutext.
     */
    boolean sendflag;
    /**
     * Prefix of the URL built by sendkifu, which appends SGF= and the encoded record.
     */
    String sendpath = "";
    /**
     * Frame name handed to showDocument by sendkifu.
     */
    String sendtarget = "_top";
    /**
     * run keeps looping while this is non-null; stop clears it.
     */
    Thread th; // Threadにする

    /**
     * Among these, sendwait counts milliseconds after a send, tdmark numbers chains in kimanager,
     * tomo is the colour newki2 follows, kigotable is the mark chosen in the palette, maeb is the
     * move count offdelmode2 steps back to, painted turns 1 after the first paint, startnum is the
     * number shown on the first move, and count2 is the lowest node number the tree walks still
     * search.
     */
    int sendwait, tdmark, tomo, tdsuu, tdcount, kigotable, bgwidth, bgheight,
            startnum=1, textbmoves=99, mywidth, myheight,
            maeb, painted, timesuu, sirobyostart, sirobyoindx=1, childmode, childsuu, count2,
            bknokorisuu, newcount, gobanx=101, gobany=19;
    /**
     * run calls myauto once per tick while this is nonzero, and myauto sets it back to 0 at either
     * end of the line.
     */
    int thflag; // 自動再生 1=前進 2=後退
                // スレッドの実行 or 停止
    int bansize = 19; // 盤面の大きさ
                      // 盤面のサイズ
    int b, x; // 番号
              // セットした手数, 着手座標
              // b: 石のかずや手番をしめす変数たち
    int kicount; // フラッグや1つの石の計算に用いる変数
    /**
     * wwstone counts captured black stones and bbstone captured white ones; toriage14 raises them
     * and moveback2 lowers them again.
     */
    int hama, wwstone, bbstone; // アゲ石数, 白石, 黒石
                                // hama: 総アゲハマの数
                                // hama: アゲコマ
                                // wwstone: 取った数
    int tetemode = 1; // 入力モード
                      // 手順モード
    int kifb; // 棋譜の最大手数
              // 最終手番号
    int bkfb; // さしている間の最大手数
    /**
     * cx[1..haiti] holds the start position; moves begin at haiti+1, and each move's colour
     * follows the parity of its index minus haiti together with kurosaki.
     */
    int haiti; // 指し碁の場合は0, 置き碁の場合は1以上
               // 置き石数
               // 配置コマ数
    int myadindx; // ｓｔａｒｔ直前位置
    /**
     * Pixel centre of the intersection under the pointer, set by mouseMove and turned into a point
     * code by setmym.
     */
    int ex, ey; // 画面座標
    int xmouse, ymouse; // マウス位置の交点座標
    int gamezikan; // 持ち時間。
    int tanitime; // 秒読み時間。
    int tanimove; // 秒読み手数。
                  // 通常手数
    int kurohaiti, sirohaiti; // 先配置黒白コマ数
                              // kurohaiti: 初期配置の黒の数
                              // sirohaiti: 初期配置の白の数
    int myadsuu; // 二子、九子のための変数
                 // 追加先行着手数
    int autospeed = 1000; // スタート時1000 、この値が小さいほど速く、大きいほど遅い
                          // 自動再生速度
    int newleaf = 500; // 新着手点色
                       // 新しい枝のvine値（最初は500からはじめる）
    int lefttimesuu; // 消費、残時間表示数
    /**
     * Move index at which black's overtime began, 0 while it has not; readwinginfo sets it.
     */
    int kurobyostart; // 秒読み開始番号
    int kurobyoindx = 1; // 秒読み着手数
    /**
     * 0 is the main line; other values are node numbers into nodeinfo and nodecx.
     */
    int currentnode; // 開いている解説の局面
                     // 着点枝番号
    int currentindx; // 今表示している手順数
    /**
     * Set by readchild2 to the number of variations branching after the current move.
     */
    int currentchildcount; // 表示中の局面の変化数
                           // 後手表示用
    int currentlevel; // 変化の深さ
                      // 枝の深さ
    int rootindx; // ベースラインの手順
    /**
     * Start-position size of the main line, advance moves included; myreset and backtomain return
     * haiti to it.
     */
    int roothaiti; // 元の置き石の数
                   // 原点となる指定石数（最初は0だが指定後は非0)
    int rootnode; // 枝分かれ元ノード
    /**
     * 0, the node number of a variation whose first move is a pass, or 1000+currentnode when the
     * stored next move is a pass; the P button follows this value.
     */
    int passflag; // はみだし手番を読み込んだ場合
                  // root内のpassの有無
    int nodelevel; // 読み込み用の木の深さ記憶。
                   // 族の深さ
    int nodecount; // 読み込み用のノード数。（全部の木）
                   // brotherの数
                   // 現在最新の枝番
    int paraindx; // paramoves内の読み込み位置。
                  // パラメータ位置
    int cmeseindx; // 最初のコメントの開始・終了インデックス。
                   // コメントの最初
    int nodeindx; // check用ノード
    /**
     * Count of entries saved in bkhaiti by setmakemode; CALL restores them only when it is above
     * 0.
     */
    int bkhaitisuu; // 指定された盤面情報の持ち石数

    String gobanxy="A-19";

    /**
     * In readsgftree2 entry j holds the parent of node j when j is that parent's lowest-numbered
     * child, and -1 otherwise; such children are merged into their parent.
     */
    int[] firstchild = new int[150]; // ノード親子関係
    // each entry: haiti * 1000000 + parent node * 1000 + branch move index
    int[] nodeinfo = new int[150]; // 上位から、分岐までの通算手数・親ノード番号(×1000)・親ノード内の手数。
                                   // ノード番号、兄弟関係
                                   // 枝の手順（Y)
    /**
     * Slot 0 holds the header: % 1000 is the move count, and % 10000 below 2000 means black moves
     * first. Slots 1..count hold the point codes.
     *
     * Slot 0 packs the header as colour (1000 black, 5000 white) + depth*10000 + move count, the
     * count being added only when the node is done; white at depth 2 with 7 moves gives 25007.
     */
    int[][] nodecx = new int[150][500]; // 変化の手順
                                        // ノードごとの着手（[0]は手番・木の深さ・手数）
                                        // ノードごとのcx
                                        // map（X）
    int[][] movemese2 = new int[150][500]; // 着手のコメント用の対応配列
                                           // ノードごとのメッセージ
    int[] shapecd = new int[441]; // makeshape2での形の石が更にあっているかを判定するために使う
    /**
     * These 441 = 21 * 21 cells hold a ring of unused points around the board. Neighbour steps of
     * ±1 and ±21 therefore never leave the array.
     *
     * Both arrays are indexed by pos; 441 = 21*21 slots.
     *
     * 21x21 grid, index = row*21 + col; row and column 0 and anything past bansize are border
     * cells, so neighbour lookups never leave the array.
     */
    int[] cd = new int[441]; // ターンが進む度に石の色が入る
                             // 盤面(今の局面、黒なら1・白なら5、盤外は-50)。
                             // 各点の石の色
                             // 盤
    int[] kigoindx = new int[441];
    /**
     * Stones carry their chain number here; empty points carry 1501 or 600 when play there is
     * refused, which teteken checks.
     */
    int[] td = new int[441]; // 連の印
                             // 盤面(最終局面、黒なら1・白なら5、盤外は-50)。
                             // 盤のマーキング用
    int[] kd = new int[441]; // 気がある気ナシ判断用
    /**
     * Visit marks shared by newki2 and newki11, tumari and toriage13, and makeshape2 and
     * makeshape3; each caller clears what its walk set.
     */
    int[] ed = new int[441]; // 敵味方の石の気を数えるための目
                             // 連の探索済みマーク
    int[] cx = new int[500]; // 各手の桝目の位置が入る
                             // 置き石用。
                             // 着手点
                             // 手順xについてのテーブル0, !=0
    int[] yonint = new int[500];
    /**
     * Example: a stone on point 85 taken by move 42 is recorded as 420850; toriage12 adds a flag
     * of 1 when the single-stone capture sets the 600 mark.
     */
    int[] bk = new int[500]; // 取った石: 手数*10000+位置*10+フラグ
                             // アゲたコマ
                             // アゲ
    int[] suutd = new int[181];
    /**
     * Entries 1..haiti hold colour*1000+point, so black on point 85 is 1085; haitistone holds the
     * same form in make mode.
     */
    int[] motostone = new int[360]; // 二子局、九子局の時のためにオリジナル対局の石の配置を入れる
                                    // 初期配置の石の色と位置。
                                    // モトのコマ座標
                                    // 開始時の盤に乗っているであろう石
    int[] movetime = new int[500]; // 消費時間
    /**
     * Seconds left times 100, plus the overtime moves still due in the low two digits, per move
     * index.
     */
    int[] leftmovetime = new int[500]; // 残り時間
    int[] haitistone = new int[360]; // 配置コマ
                                     // 初期に置かれた石/着手ではない
    int[] bkhaiti = new int[360]; // 盤面コピーした石
    /**
     * Moves after the current one, saved by setmakemode in entries 1..bknokorisuu.
     */
    int[] bknokori = new int[500];
    /**
     * Points of the hint letters when salala shuffles them; salalatmp holds their random order.
     */
    int[] salalayon = new int[26];
    int[] salalatmp = new int[26];

    /**
     * Index 0 is 't' so that 'a' sits at index 1, matching the 1-based column and row produced by
     * cctable.
     *
     * Indexes 1..19 give the SGF letters a..s.
     */
    char[] mycc = {'t', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's'};
    /**
     * Template for one move: slot 1 takes B or W and slots 3 and 4 the coordinate letters, giving
     * ";B[dd]".
     */
    char[] myrr = {';', '5', '[', '5', '5', ']'};
    /**
     * "[xy]" template for setup and mark lists, slots 1 and 2 taking the letters.
     */
    char[] ssstr = {'[', '5', '5', ']'};
    /**
     * "[xy:L]" template for labels, slot 4 taking the label letter.
     */
    char[] ccstr = {'[', '5', '5', ':', '5', ']'};

    /**
     * forekifustr holds the header text that every generated record starts with.
     */
    String yon1, meseyon, kifustr,
            forekifustr="(;GM[1]FF[1]SZ[19]", motomese="";
    String meseyon2; // 読み込み用。
    String meseyon3; // 読み込み用。
    /**
     * Every comment read or edited, joined end to end; movemese2 entries point into it by offset
     * and length.
     */
    String mesestr = ""; // 手別コメントストック用。
                         // 枝ごとの着手
    String sgftree2; // 読み込み用の一時文字列。
    String suutable = "\uff10\uff11\uff12\uff13\uff14\uff15\uff16\uff17\uff18\uff19\uff11";
    /**
     * Column letters without I; index 0 also labels the stored next move in the branch hints.
     */
    String yokotable = "ABCDEFGHJKLMNOPQRSTA";
    String x1 = " 1 2 3 4 5 6 7 8 91011121314151617181920";
    String x19 = "19181716151413121110 9 8 7 6 5 4 3 2 120";
    String x101 = " A B C D E F G H J K L M N O P Q R S T A";
    String x119 = " T S R Q P O N M L K J H G F E D C B A T";
    String y1 = "1 2 3 4 5 6 7 8 9 1011121314151617181920";
    String y19 = "191817161514131211109 8 7 6 5 4 3 2 1 20";
    String y101 = "A B C D E F G H J K L M N O P Q R S T A ";
    String y119 = "T S R Q P O N M L K J H G F E D C B A T ";
    /**
     * Palette symbols; the symbol for mark code k is at index k-1.
     */
    String tablestr = "\u25a1\u2606\u25cb\u25bd\u25b3\u25c7\u00d7\uff05\uff21\uff22\uff23\uff24\uff25\uff26\uff27";
    /**
     * Hex digits twice over, so index%16 gives a digit's value in either case.
     */
    String coltable = "0123456789ABCDEF0123456789abcdef";
    String kifudata = "";

    /**
     * showmode is true while replaying and false in make mode; asoption makes addkifutext write AS
     * and list only the original setup stones.
     */
    boolean showmode=true, clickable=true, kurosaki=true, textusecolor, textaddpre,
            macmouse=true, motokurosaki=true, mouseoutflag,
            leafstyle, hasgameinfo, leafnumber,
            noleafnohint=true, bkkurosaki=true,
            asoption=true, allshow, textusenew, haitiok=true, delmode, salala, yonflag;
    boolean isiban = true; // 碁盤の表示切替
                           // 規定の碁盤か？
    boolean advancemoves; // 途中再生フラグ
    boolean kurofirst = true; // 黒始まりか
    boolean showxy; // 座標表示
    boolean spaceflag; // 空点の目数計算用
    boolean editok; // 編集中
    boolean changeok; // 変化作成中
    boolean leafhint = true; // ヒントを表示するか
                             // "徹底ｈｅｌｐ"
    boolean isbacking; // moveback中
    boolean picmode; // ヒントを連打して盤面が変化するのを封じる
                     // ズームモード

    int yoncount, yonsuu;

    String initmoves;
    /**
     * "G" until a record is given; afterwards the record text being parsed, into which paraindx
     * points.
     */
    String paramoves = "G"; // 読み込み用など。
    String startupmessage = "G"; // 最初のコメント
                                 // 初期表示メッセージ
    String openingmese = "G"; // 最初のコメント（固定）
    String kuroname = "\u4e0d\u660e"; // 黒の対局者
                                      // 黒の対局者名。
    String sironame = "\u4e0d\u660e"; // 白の対局者
                                      // 白の対局者名。
    String gameplace = "\u4e0d\u660e"; // 対局場所。
    String kekka = "\u4e0d\u660e"; // 対局結果。
    String hituke = "\u4e0d\u660e"; // 対局日
    String gamewari = "\u4e0d\u660e"; // 置き石・割り。
    String eventname = "\u4e0d\u660e"; // イベント名
    String gamename = "\u4e0d\u660e"; // 対局名
    String gameround = "\u4e0d\u660e"; // ラウンド番号

    Image imgs1, imgs2, imgs3, bgimg;

    Color zacolor = new Color(255, 232, 160);
    Color bancolor = new Color(248, 192, 48);
    Color bgcolor = new Color(192, 240, 192);
    Color linecolor = new Color(80, 80, 80);
    Color mizucolor = new Color(0, 255, 255);
    Color mygreen = new Color(0, 128, 128);
    Color mysoft = new Color(255, 255, 224);
    Color mycream = new Color(255, 255, 224);
    Color mysilver = new Color(192, 192, 192);
    Color mydeepsilver = new Color(176, 176, 176);
    Color mysoftsilver = new Color(208, 208, 208);
    Color leafcolor = new Color(0, 255, 127);
    Color leafbarcolor = new Color(200, 255, 232);
    Color barcolor = new Color(152, 200, 168);
    Color greenline = new Color(104, 152, 128);
    Color myblue = new Color(128, 176, 255);
    Color tablecolor = new Color(224, 255, 240);

    Font times18b = new Font("TimesRoman", Font.BOLD, 18);
    Font times17b = new Font("TimesRoman", Font.BOLD, 17);
    Font times16b = new Font("TimesRoman", Font.BOLD, 16);
    Font times16 = new Font("TimesRoman", Font.PLAIN, 16);
    Font times14b = new Font("TimesRoman", Font.BOLD, 14);
    Font times14 = new Font("TimesRoman", Font.PLAIN, 14);
    Font couri14 = new Font("Courier", Font.PLAIN, 14);
    Font times12 = new Font("TimesRoman", Font.PLAIN, 12);
    Font times11 = new Font("TimesRoman", Font.PLAIN, 11);

    URL myfn1;
    Image buffer; // ダブルバッファ用

    Graphics myg; // ダブルバッファ用
    Graphics newg; // ダブルバッファ用

    /**
     * Shows messages, comments and game info, and carries SGF text in from READ and out to copy or
     * send.
     */
    TextArea ta1 = new TextArea( "", 3, 50, TextArea.SCROLLBARS_VERTICAL_ONLY); // テキストエリア

    /**
     * Source of the shuffled order of the hint letters.
     */
    Random sysrandom=new Random();

    /**
     * Merges the line on the board into the node tree, then writes the whole tree as SGF through
     * addkifustr1. Moves cx[haiti+1..b] are compared with currentnode's stored moves: a longer
     * matching line extends the node, a duplicate of an existing variation is refused, and any
     * other difference creates a new node, either a new top-level line, a sibling through setadd1,
     * or a child inserted at the place found by addkifustr3.
     */
    public void addkifustr(){
        // kifuleng is the number of moves played past the node's start; with haiti 20 and b 27 it
        // is 7.
        int kifuleng=b-haiti, myleng, mylimit, myrr1, matched, k;

        // Nothing played since the node start, so only the text is regenerated.
        if(kifuleng==0){
            addkifustr1();
            return;
        }

        // nodecx[node][0] % 1000 holds the number of moves stored in the node
        myleng=nodecx[currentnode][0]%1000;
        // Only moves present both on the board and in the node are compared.
        mylimit=kifuleng<myleng ? kifuleng : myleng;
        // Node 0 stores its advance moves ahead of the main moves when myadsuu is set, so its
        // stored move k sits at index k+myadsuu.
        myrr1=(currentnode==0 && myadsuu>0) ? myadsuu : 0;
        // matched stops at the first disagreeing move: board a,b,d against node a,b,c leaves it at
        // 3, and full agreement leaves it at mylimit+1.
        for (matched=1;matched<=mylimit && cx[matched+haiti]==nodecx[currentnode][matched+myrr1];matched++);

        // Full agreement needs storing only when the board runs past the node; the extra moves are
        // appended and the count in slot 0's low digits grows by the difference.
        if(matched>mylimit){
            if(kifuleng>myleng){
                nodecx[currentnode][0]+=kifuleng-myleng;
                for (k=myleng+1;k<=kifuleng;k++) { nodecx[currentnode][k+myrr1]=cx[k+haiti]; movemese2[currentnode][k+myrr1]=0; }
                kifb=b;
            }
        } else {
            // hastomo compares the first move with the parent's continuation and the other
            // siblings, hastomo2 compares move matched with the children branching after move
            // matched-1; a hit means this variation already exists.
            if( matched==1 && hastomo() ||
                    matched >1 && hastomo2(matched)){
                // Undoes the played moves, puts the node's stored moves back into cx and steps
                // forward to just before the diverging move, so the board shows the branch point
                // again.
                for (k=1;k<=kifuleng;k++) moveback();
                for (k=1;k<=kifuleng;k++) cx[k+haiti]=nodecx[currentnode][k+myrr1];
                // zensin refuses to pass newleaf-2, so the input limit is lifted before replaying.
                newleaf=500;
                for (k=1;k<matched;k++) zensin();
                ta1.setText("Add  NG ..... You  have  to  move  to  another  steps.");
                return;
            }
            if (matched==1) {
                // A new top-level line: its nodeinfo holds only roothaiti and myadsuu, the form
                // addkifustr1 looks for when writing extra games after the main one.
                if(currentlevel==0){
                    nodecount++;
                    nodeinfo[nodecount]=roothaiti*1000000+myadsuu;
                    nodecx[nodecount][0]=(kurosaki?1000:5000)+kifuleng;
                    currentnode=rootnode=nodecount;
                    for (k=1;k<=kifuleng;k++) { nodecx[nodecount][k]=cx[k+haiti]; movemese2[nodecount][k]=0; }
                    kifb=b;
                    currentchildcount=0;
                } else {
                    // Inside a variation the new line becomes a sibling: setadd1 shifts
                    // currentnode and all later nodes up one slot and writes the board's moves
                    // into currentnode, so both slots share one nodeinfo.
                    setadd1(currentnode);
                }
            } else {
                // find the node index where the new branch is inserted
                nodeindx=rootnode;
                // addkifustr3 walks the tree from rootnode in output order, counting visited nodes
                // in yoncount until it reaches move yonsuu of currentnode; the new node takes the
                // next slot.
                yoncount=nodeindx;
                yonflag=false;
                yonsuu=matched-1;
                count2=rootnode+1;
                addkifustr3();
                yoncount++;
                matched--;
                // matched now counts the agreed moves, so the child starts that many moves after
                // the parent's start.
                haiti+=matched;
                setadd1(yoncount);
                // With the new start 7, parent node 2 and a branch after its 3rd move, this stores
                // 7002003.
                nodeinfo[yoncount]=haiti*1000000+currentnode*1000+matched+myrr1;
                currentlevel++;
                // The child's first mover is the parent's when an even number of moves precede the
                // branch and the other colour when the number is odd.
                kurosaki=(kurosaki == (matched%2==0));
                // Header of the new node: depth in the ten-thousands, 1000 or 5000 for its first
                // mover, and its move count b-haiti.
                nodecx[yoncount][0]=currentlevel*10000+(kurosaki?1000:5000)+b-haiti;
                currentnode=yoncount;
                isiban=true;
                if(currentchildcount>0) currentchildcount=0;
            }
        }
        // Once the input is stored, passflag and newleaf return to their idle values.
        passflag=0;
        newleaf=500;
        addkifustr1();
    }

    /**
     * Builds kifustr from the header, the opening comment and the main line with its variations,
     * adds each extra top-level line as its own parenthesised game, and shows the result selected
     * in the text area.
     */
    public void addkifustr1(){
        int pos;
        // A header without a size gets SZ[bansize] inserted right after its opening "(;".
        if (forekifustr.indexOf("SZ[")<0) {
            pos=forekifustr.indexOf("(;");
            forekifustr=new StringBuffer().append(forekifustr.substring(0,pos+2)).append("SZ[").append(Integer.toString(bansize)).append("]").append(forekifustr.substring(pos+2)).toString();
        }
        // "G" in openingmese means there is no opening comment.
        if (!openingmese.equals("G"))
            kifustr=new StringBuffer().append(forekifustr).append("\nGC[").append(openingmese).append("]\n").toString();
        else kifustr=new StringBuffer().append(forekifustr).append("\n").toString();
        // Without leafstyle, a tree that has variations is written in the nested layout of
        // addkifustr5.
        if(!leafstyle && nodecount>0){
            addkifustr5(); return;
        }
        // yoncount counts the nodes written and count2 is the lowest node number still searched
        // for children; both depend on nodes being numbered in the order they are written.
        yoncount=nodeindx=0;
        count2=1;
        addkifustr2();
        kifustr+=")";
        // Extra top-level lines follow the written tree in node order and have low six digits
        // equal to myadsuu; the loop stops at the first node that does not.
        while (yoncount<nodecount && (nodeinfo[yoncount+1]%1000000)==myadsuu) {
            kifustr+="\n\n(";
            yoncount++;
            nodeindx=yoncount;
            count2++;
            addkifustr2();
            kifustr+=")";
        }
        // Selecting all the text lets it be copied in one step.
        ta1.setText(kifustr);
        ta1.requestFocus();
        ta1.selectAll();
    }

    /**
     * Appends node nodeindx's moves as ;B[..] and ;W[..] items with their comments, and after each
     * move writes every child branching there in parentheses by recursing into it; the recursion
     * moves nodeindx, count2 and yoncount forward.
     */
    public void addkifustr2(){
        int t, a, nodepara, myrr1, myinfo, last, linecount, nlpos;
        boolean myjdg;
        t=nodeindx;
        // a is 1 when the node's first stored move is black.
        a=(nodecx[t][0]%10000<2000) ? 1:0;
        myjdg=true;
        myrr1=0;
        // Node 0 skips its leading myadsuu advance moves, which stay in the header text.
        if (t==0 && myadsuu>0) myrr1=myadsuu;
        last=(nodecx[t][0]%1000)+myrr1;
        linecount=0;
        for (nodepara=myrr1+1;nodepara<=last;nodepara++){
            // The nth written move has the node's first colour when n is odd: with black first,
            // the 1st gives 'B' and the 2nd 'W'.
            myrr[1]=(((nodepara-myrr1)%2>0) ? 1:0)==a ? 'B':'W';
            // Point codes become SGF letters by p/21 and p%21: point 88 = 4*21+4 gives "dd", and a
            // pass, code 0, gives "tt".
            myrr[3]=mycc[nodecx[t][nodepara]/21];
            myrr[4]=mycc[nodecx[t][nodepara]%21];
            kifustr+=String.valueOf(myrr);
            if ((movemese2[t][nodepara])>0){
             // movemese2 packs offset*10000+length into mesestr; 1200003 reads the three
             // characters from offset 120.
             yon1=mesestr.substring(movemese2[t][nodepara]/10000,(movemese2[t][nodepara]/10000)+(movemese2[t][nodepara]%10000));
              // Line breaks become "//", which fixstr turns back into line breaks when the record
              // is read.
              while ( (nlpos=yon1.indexOf("\n")) >-1){
               yon1=new StringBuffer().append(yon1.substring(0,nlpos)).append("//").append(yon1.substring(nlpos+1)).toString();
              }
              kifustr+=new StringBuffer().append("C[").append(yon1).append("]").toString();
            }
            // write the variations branching after this move
            for (myinfo=count2;myinfo<=nodecount;myinfo++) {
                // A node whose nodeinfo ends in this node*1000+move branches after this move.
                if (nodeinfo[myinfo]%1000000==t*1000+nodepara) {
                    // Only one line break is written before the first variation of a move.
                    if (myjdg) {
                        kifustr+="\n";
                        myjdg=false;
                    }
                    nodeindx=myinfo;
                    count2++;
                    yoncount++;
                    kifustr+="(";
                    addkifustr2();
                    kifustr+=")\n";
                }
            }
            // After variations the count restarts; otherwise a line break follows every tenth move
            // except the node's last.
            if (!myjdg) {
                myjdg=true;
                linecount=0;
            } else {
                linecount++;
                if (linecount%10==0 && nodepara!=last) kifustr+="\n";
            }
        }
    }

    /**
     * Depth-first walk over nodeindx's moves and the children branching after each, counting
     * visited nodes in yoncount; it stops with yonflag set on reaching move yonsuu of currentnode,
     * before that move's own children are visited, so the new node goes ahead of any existing
     * children of that move.
     */
    public void addkifustr3(){
        int t, a, myrr1, myinfo;
        for (t=nodeindx, a=0, myrr1=nodecx[t][0]%1000; a<myrr1; ) {
            a++;
            if (t==currentnode && a==yonsuu) {
                yonflag=true;
                return;
            }
            for (myinfo=count2;myinfo<=nodecount; myinfo++) {
                if (nodeinfo[myinfo]%1000000==t*1000+a) {
                    nodeindx=myinfo;
                    count2++;
                    yoncount++;
                    addkifustr3();
                    if (yonflag) return;
                }
            }
            if (yonflag) break;
        }
    }

    /**
     * Writes the tree in the nested layout of addkifustr52 and wraps everything in one more pair
     * of parentheses when a second top-level game exists.
     */
    public void addkifustr5(){
        int myrr2, a;
        // Another node with the same nodeinfo as node 0 is a second top-level game.
        for (a=1, myrr2=0; a<=nodecount; a++) {
            if (nodeinfo[a]==nodeinfo[0]) { myrr2=1; break;}
        }
        if (myrr2>0) kifustr+="(";
        // nodelevel tracks the recursion depth while addkifustr52 runs.
        nodelevel=0;
        yoncount=nodeindx=0;
        addkifustr52();
        kifustr+=")";
        while (yoncount<nodecount && (nodeinfo[yoncount+1]%1000000)==myadsuu) {
            kifustr+="\n\n(";
            yoncount++;
            nodeindx=yoncount;
            addkifustr52();
            kifustr+=")";
        }
        if (myrr2 >0) kifustr+=")";
        ta1.setText(kifustr);
        ta1.requestFocus();
        ta1.selectAll();
    }

    /**
     * Writes node nodeindx in nested form: the moves come first, and after each move that has
     * variations an open parenthesis starts the continuation. Then branch points are visited from
     * the last back to the first, so inner continuations close before outer ones, and each child
     * is written inside its own group.
     */
    public void addkifustr52(){
        int t, a, nodepara, myrr1, myinfo, last, linecount, found, nlpos;
        boolean myjdg;
        t=nodeindx;
        a=(nodecx[t][0]%10000<2000) ? 1:0;
        myjdg=true;
        myrr1=0;
        if (t==0 && myadsuu >0) myrr1=myadsuu;
        last=(nodecx[t][0]%1000)+myrr1;
        linecount=0;
        for (nodepara=myrr1+1; nodepara<=last; nodepara++) {
            myrr[1]=(((nodepara-myrr1)%2>0) ? 1:0)==a ? 'B':'W';
            myrr[3]=mycc[nodecx[t][nodepara]/21];
            myrr[4]=mycc[nodecx[t][nodepara]%21];
            kifustr+=String.valueOf(myrr);
            if ((movemese2[t][nodepara])>0){
             yon1=mesestr.substring(movemese2[t][nodepara]/10000,(movemese2[t][nodepara]/10000)+(movemese2[t][nodepara]%10000));
              while ( (nlpos=yon1.indexOf("\n")) >-1){
               yon1=new StringBuffer().append(yon1.substring(0,nlpos)).append("//").append(yon1.substring(nlpos+1)).toString();
              }
              kifustr+=new StringBuffer().append("C[").append(yon1).append("]").toString();
            }
            // Only whether the move has any child matters here, hence the break after the first.
            for (myinfo=1; myinfo<=nodecount; myinfo++) {
                if (nodeinfo[myinfo]%1000000==t*1000+nodepara) {
                    kifustr+="\n(";
                    linecount=0;
                    break;
                }
            }
            if (!myjdg) {
                myjdg=true;
                linecount=0;
            } else {
                linecount++;
                if (linecount%10==0 && nodepara!=last) kifustr+="\n";
            }
        }
        // write the variations, last branch point first
        for (nodepara=last; nodepara >=myrr1+1; nodepara--) {
            for (found=0, myinfo=1; myinfo<=nodecount; myinfo++) {
                if (nodeinfo[myinfo]%1000000==t*1000+nodepara){
                    // The first child at a move closes the continuation opened after that move and
                    // opens its own group; further children only open theirs.
                    if (++found==1) kifustr+=")\n(";
                    else kifustr+="\n(";
                    nodeindx=myinfo;
                    yoncount++;
                    nodelevel++;
                    addkifustr52();
                    nodelevel--;
                    kifustr+=")\n";
                }
            }
        }
    }

    /**
     * Writes only the line on the board, without variations, as one SGF game: size, optional NE[W]
     * and AS, setup stones as AB and AW lists, marks, then the moves up to b with their comments,
     * selected in the text area.
     */
    public void addkifutext() {
        if (b == 0) {
            return;
        }
        kifudata = (new StringBuffer("(;GM[1]FF[1]SZ[")).append(Integer.toString(bansize)).append("]").toString();
        // A white first mover with no move played is written as NE[W], which readsgfinfo reads
        // back into kurofirst.
        if (b == haiti && !kurosaki) {
            kifudata += "NE[W]";
        }
        // AS[n,1] tells readhaitinum that the first n stones form the start position; it is
        // written when the shown line starts past roothaiti.
        if (showmode && asoption && haiti > roothaiti) {
            kifudata += "AS[" + Integer.toString(haiti) + ",1]";
        }
        if (haiti > 0) {
            int blb = 0;
            int wwb = 0;
            String bbstr2 = "AB";
            String wwstr2 = "AW";
            int i;
            // In show mode with asoption only the original roothaiti stones are listed and the
            // moves after them are written as moves; otherwise all stones up to haiti count as
            // setup.
            if (showmode && asoption) {
                i = roothaiti;
            } else {
                i = haiti;
            }
            while (i > 0) {
                ssstr[1] = mycc[cx[i] / 21];
                ssstr[2] = mycc[cx[i] % 21];
                // In show mode without asoption, passes and stones captured after being placed are
                // left out, as passhama reports.
                if (!showmode || asoption || !passhama(i)) {
                    // Advance moves and the moves played before the position take the board's colour.
                    if (showmode && (myadsuu > 0 || i > roothaiti)) {
                        // The colour comes from the current board, so a point that is now empty
                        // lands in neither list.
                        if (cd[cx[i]] == 1) {
                            blb++;
                            bbstr2 += String.valueOf(ssstr);
                        } else if (cd[cx[i]] == 5) {
                            wwb++;
                            wwstr2 += String.valueOf(ssstr);
                        }
                    } else if (showmode && motostone[i] < 2000 || !showmode && haitistone[i] < 2000) {
                        blb++;
                        bbstr2 += String.valueOf(ssstr);
                    } else {
                        wwb++;
                        wwstr2 += String.valueOf(ssstr);
                    }
                }
                i--;
            }
            if (blb > 0) {
                kifudata += "\n" + bbstr2;
            }
            if (wwb > 0) {
                kifudata += "\n" + wwstr2;
            }
            // Marks are written after the setup lists.
            kifudata += kifukigostr();
        }
        if (b > haiti) {
            String str2 = "";
            int dan = 0;
            boolean kuro;
            if (showmode && asoption) {
                // Under asoption the moves restart at roothaiti, so the main line's stored first
                // mover applies.
                kuro = nodecx[0][0] < 2000;
            } else {
                kuro = kurosaki;
            }
            int nadd = 0;
            // i is pre-incremented, so the first written move is start+1 and the last is b.
            for (int i = (showmode && asoption) ? roothaiti : haiti; ++i <= b; ) {
                if (showmode && myadsuu > 0) {
                    nadd = myadsuu;
                }
                // Move i has the first mover's colour when i minus the start is odd.
                myrr[1] = (i - ((showmode && asoption) ? roothaiti : haiti)) % 2 > 0 == kuro ? 'B' : 'W';
                myrr[3] = mycc[cx[i] / 21];
                myrr[4] = mycc[cx[i] % 21];
                str2 += String.valueOf(myrr);
                int nn;
                // Comments exist only for moves past haiti and are looked up in currentnode,
                // shifted by nadd for node 0's advance moves.
                if (showmode && i > haiti && (nn = movemese2[currentnode][i - haiti + nadd]) > 0) {
                    str2 += "C[" + mesestr.substring(nn / 10000, nn / 10000 + nn % 10000) + "]";
                }
                // A line break follows every tenth move.
                if (++dan == 10) {
                    str2 += "\n";
                    dan = 0;
                }
            }
            kifudata += "\n" + str2;
        }
        kifudata += ")";
        ta1.setText(kifudata);
        ta1.requestFocus();
        ta1.selectAll();
    }

    /**
     * Undoes moves one at a time back to the current node's start position.
     */
    public void backopening() {
        if (b == haiti) {
            return;
        }
        for (int i = b; i > haiti; i--) {
            moveback();
        }
    }

    /**
     * Leaves the current variation for its parent: undoes moves to the parent's start, reloads the
     * parent's stored moves into cx and replays up to the move where the variation branched.
     */
    public void backparent() {
        // The low three digits hold the number of parent moves before the branch, which is also
        // how many are replayed at the end.
        int nn = (nodeinfo[currentnode]) % 1000;
        passflag = 0;
        newleaf = 500;
        currentlevel--;
        currentnode = nodeinfo[currentnode] % 1000000 / 1000;
        // haiti now comes from the parent's own nodeinfo.
        haiti = nodeinfo[currentnode] / 1000000;
        for (int i = b; i > haiti; i--) {
            moveback();
        }
        kifb = haiti + nodecx[currentnode][0] % 1000;
        for (int i = haiti; ++i <= kifb; ) {
            cx[i] = nodecx[currentnode][i - haiti];
        }
        // The parent's first mover is read from its header.
        kurosaki = nodecx[currentnode][0] % 10000 < 2000;
        for (int i = 0; i < nn; i++) {
            zensin();
        }
    }

    /**
     * Returns to the start of the top-level line rootnode at depth 0; myreset rebuilds the board
     * and replays up to rootindx.
     */
    public void backroot() {
        passflag = 0;
        currentlevel = 0;
        newleaf = 500;
        currentnode = rootnode;
        myreset();
    }

    /**
     * Selects node 0 as the top-level line and sets rootindx to roothaiti, so myreset replays no
     * moves.
     */
    public void backtomain() {
        rootindx = roothaiti;
        passflag = 0;
        rootnode = 0;
        backroot();
        ta1.setText(startupmessage);
    }

    /**
     * Draws the stones placed by moves, newest first, skipping passes and stones captured since;
     * with isiban every stone gets its move number, otherwise moves with variations may get a dot
     * and only the last move gets a number.
     */
    public void bantuke() {
        for (int i = b; i > haiti; i--) {
            if (!(passhama(i))) {
                int bb = cx[i];
                paintstone(mymm(bb), mynn(bb), cd[bb] == 1);
                if (isiban) {
                    // With startnum 1 the first move after the start shows 1.
                    suutuke(startnum + (i - haiti - 1), i);
                } else if (!picmode && i != b && leafnumber && haschild(i) && showmode) {
                    myg.setColor(cd[bb] == 1 ? mizucolor : Color.red);
                    myg.setFont(times18b);
                    myg.drawString("・", (mymm(bb)) - 3, (mynn(bb)) + 7);
                }
            }
        }
        // The last move's number is drawn here when numbering is off; cx[b] is 0 after a pass.
        if (b > haiti && !isiban && cx[b] > 0) {
            suutuke(startnum + (b - haiti - 1), b);
        }
    }

    /**
     * Turns two SGF letters into a point code, 'a' being 1: "dd" gives 4*21+4 = 88. Codes below 22
     * or above bansize*21+bansize give 0, the pass code, which covers "tt" (440) on each board
     * size.
     */
    public int cctable(char c1, char c2) {
        int n = (c1 - 96) * 21 + (c2 - 96);
        if (n < 22 || n > bansize * 21 + bansize) {
            n = 0;
        }
        return n;
    }

    /**
     * SWAP: makes the current variation the parent's continuation and turns the parent's old
     * continuation into a variation. The first call only sets changeok to ask for confirmation;
     * the second carries out the swap when key, the click's x, is below 120, the Ok half of the
     * button, and does nothing otherwise.
     */
    public void changeleaf(int key) {
        // newleaf other than 500 means new moves are being entered.
        if (newleaf != 500) {
            return;
        }
        changeok = !changeok;
        if (changeok || key >= 120) {
            return;
        }
        // subnodes counts every descendant of the current node, which this code treats as
        // occupying slots currentnode+1..currentnode+subnodes.
        int nodemoves = 0, advskip = 0, subnodes = 0, groupcount = 0, groupstart = 0;
        nodemoves = kifb - haiti;
        for (int h = 1; h <= nodemoves; h++) {
            subnodes += countchild2(currentnode, h);
        }
        int parentnode = nodeinfo[currentnode] % 1000000 / 1000;
        int branchat = nodeinfo[currentnode] % 1000;
        int parentmoves = nodecx[parentnode][0] % 1000;
        // groupstart becomes the first node branching from the parent after the branch point and
        // grouplast the parent's last descendant; these will hang from the parent's old
        // continuation.
        for (int k = 1; k <= parentmoves; k++) {
            if (k == branchat + 1) {
                groupstart = groupcount + 1 + parentnode;
            }
            groupcount += countchild2(parentnode, k);
        }
        int grouplast = groupcount + parentnode;
        // When both blocks have to be exchanged and a later sibling shares the current node's
        // branch point, the swap is refused.
        if (subnodes > 0 && groupstart <= grouplast) {
            for (int n = currentnode + 1; n <= nodecount; n++) {
                if (nodeinfo[n] == nodeinfo[currentnode]) {
                    ta1.setText("Can not change.");
                    return;
                }
            }
        }
        // The parent's later branches move one level down under the current node, which will hold
        // the parent's old tail: direct children get currentnode as parent and a branch index
        // reduced by branchat, and deeper nodes whose parents lie past currentnode have those
        // numbers lowered by subnodes.
        for (int n = groupstart; n <= grouplast; n++) {
            nodecx[n][0] += 10000;
            if (nodeinfo[n] % 1000000 / 1000 == parentnode) {
                nodeinfo[n] += (currentnode - parentnode) * 1000;
                nodeinfo[n] -= branchat;
            } else {
                if (subnodes > 0) {
                    if (nodeinfo[n] % 1000000 / 1000 > currentnode) {
                        nodeinfo[n] -= subnodes * 1000;
                    }
                }
            }
        }
        // The current node's descendants move one level up: direct children become the parent's
        // children at branch index plus branchat, and deeper ones have their parent numbers raised
        // by groupsize.
        if (subnodes > 0) {
            int sublast = currentnode + subnodes;
            int groupsize = grouplast - groupstart + 1;
            for (int n = currentnode + 1; n <= sublast; n++) {
                nodecx[n][0] -= 10000;
                if (nodeinfo[n] % 1000000 / 1000 == currentnode) {
                    nodeinfo[n] -= (currentnode - parentnode) * 1000;
                    nodeinfo[n] += branchat;
                } else {
                    if (groupstart <= grouplast) {
                        nodeinfo[n] += groupsize * 1000;
                    }
                }
            }
            if (groupstart <= grouplast) {
                // Node blocks are rotated through scratch slots past nodecount, so nodecount +
                // subnodes must stay below 150.
                for (int n = 1; n <= subnodes; n++) {
                    // The current node's subtree is copied to scratch slots past nodecount, the
                    // parent's later group slides down by subnodes, and the subtree is copied back
                    // after the group.
                    nodeinfo[nodecount + n] = nodeinfo[currentnode + n];
                    for (int k = nodecx[currentnode + n][0] % 1000; k > -1; k--) {
                        nodecx[nodecount + n][k] = nodecx[currentnode + n][k];
                        movemese2[nodecount + n][k] = movemese2[currentnode + n][k];
                    }
                }
                for (int n = groupstart; n <= grouplast; n++) {
                    nodeinfo[n - subnodes] = nodeinfo[n];
                    for (int k = nodecx[n][0] % 1000; k > -1; k--) {
                        nodecx[n - subnodes][k] = nodecx[n][k];
                        movemese2[n - subnodes][k] = movemese2[n][k];
                    }
                }
                int groupbase = grouplast - subnodes;
                for (int n = 1; n <= subnodes; n++) {
                    nodeinfo[groupbase + n] = nodeinfo[nodecount + n];
                    for (int k = nodecx[nodecount + n][0] % 1000; k > -1; k--) {
                        nodecx[groupbase + n][k] = nodecx[nodecount + n][k];
                        movemese2[groupbase + n][k] = movemese2[nodecount + n][k];
                    }
                }
            }
        }
        if (parentnode == 0 && myadsuu > 0) {
            advskip = myadsuu;
        }
        // takenmoves counts the parent's moves after the branch point; node 0's count leaves out
        // its leading advance moves while branchat includes them, and advskip evens this out.
        int takenmoves = parentmoves - branchat + advskip;
        for (int n = 1; n <= nodemoves; n++) {
            // The current node's comments are saved in yonint before its slots are overwritten.
            yonint[n] = movemese2[currentnode][n];
        }
        // This node takes the parent's moves after branch point branchat, and the parent takes this
        // node's moves in their place.
        nodecx[currentnode][0] = nodecx[currentnode][0] - nodemoves + takenmoves;
        for (int n = 1; n <= takenmoves; n++) {
            nodecx[currentnode][n] = nodecx[parentnode][branchat + n];
            movemese2[currentnode][n] = movemese2[parentnode][branchat + n];
        }
        // The parent keeps its first branchat moves and takes the current node's moves after them;
        // its count drops by advskip because node 0's count leaves out advance moves.
        nodecx[parentnode][0] = nodecx[parentnode][0] - parentmoves + nodemoves + branchat - advskip;
        for (int n = 1; n <= nodemoves; n++) {
            // The moves come from cx, which still holds the line on the board after haiti.
            nodecx[parentnode][branchat + n] = cx[haiti + n];
            movemese2[parentnode][branchat + n] = yonint[n];
        }
        // The view now stands on the parent, whose line is the one just swapped in, so the board
        // stays where it was.
        currentnode = parentnode;
        currentlevel--;
        haiti = nodeinfo[currentnode] / 1000000;
        kurosaki = nodecx[currentnode][0] % 10000 < 2000;
        if (currentnode == 0) {
            // Node 0's move count appears in the startup message, so it is rebuilt.
            startupmessage = motomese + Integer.toString((haiti > 0) ? kifb - haiti : kifb);
        }
        // One step back and one forward refresh the comment and branch hints for the new layout.
        moveback();
        zensin();
    }

    /**
     * Delete-mode click. Clicking the first move of a variation removes that node with its
     * descendants; clicking the last stored move removes that move with any variations branching
     * after it; other clicks do nothing.
     */
    public void checkmydel() {
        int clickpos = setmym();
        if (currentnode <= 0 || clickpos != cx[haiti + 1] || clickpos == cx[kifb] && kifb - haiti > 1) {
            if (clickpos == cx[kifb]) {
                // countchild2 also leaves the first such child in yonsuu, and the block from there
                // is removed.
                int tailnodes = countchild2(currentnode, kifb - haiti);
                if (tailnodes > 0) {
                    checkmydel2(yonsuu, tailnodes);
                }
            } else {
                return;
            }
            // delmoves played the line to kifb and each deletion lowers both, so moveback removes
            // exactly the last stored move.
            moveback();
            kifb--;
            nodecx[currentnode][0]--;
            // The main line's move count appears in the startup message, so it is refreshed.
            if (currentnode == 0) {
                if ("".equals(motomese)) {
                    motomese = " Main Moves : ";
                }
                startupmessage = motomese + (Integer.toString(kifb));
            }
            return;
        }
        // The node and its descendants form one block of subnodes+1 slots starting at currentnode.
        int nodemoves = 0, subnodes = 0;
        nodemoves = kifb - haiti;
        for (int h = 1; h <= nodemoves; h++) {
            subnodes += countchild2(currentnode, h);
        }
        subnodes++;
        int parentnode = nodeinfo[currentnode] % 1000000 / 1000;
        checkmydel2(currentnode, subnodes);
        // A top-level line has no parent to return to, so the view goes back to the main line.
        if (currentlevel == 0 && currentnode > 0) {
            rootindx = roothaiti;
            rootnode = 0;
            passflag = 0;
            isiban = true;
            delmode = false;
            picmode = false;
            backroot();
            return;
        }
        currentlevel--;
        currentnode = parentnode;
        // maeb takes the removed node's start, so offdelmode2 steps back to the branch point.
        maeb = currentindx = haiti;
        haiti = nodeinfo[currentnode] / 1000000;
        kifb = nodecx[currentnode][0] % 1000 + haiti;
        offdelmode2();
        kurosaki = nodecx[currentnode][0] % 10000 < 2000;
        int nadd = 0;
        // Node 0 holds its advance moves at the front of its stored list.
        if (currentnode == 0 && myadsuu > 0) {
            nadd = myadsuu;
        }
        int parentmoves = kifb - haiti;
        for (int i = 1; i <= parentmoves; i++) {
            cx[i + haiti] = nodecx[currentnode][i + nadd];
        }
    }

    /**
     * Removes the num nodes from nn on by sliding each later node down num slots; parent numbers
     * above nn drop by num, so with nn 3 and num 2 a child of node 6 ends up pointing at 4, where
     * node 6 now sits.
     */
    public void checkmydel2(int nn, int num) {
        for (int n = nn + num; n <= nodecount; n++) {
            if (nodeinfo[n] % 1000000 / 1000 > nn) {
                nodeinfo[n] -= num * 1000;
            }
        }
        for (int n = nn + num; n <= nodecount; n++) {
            nodeinfo[n - num] = nodeinfo[n];
            nodecx[n - num][0] = nodecx[n][0];
            int nodemoves = nodecx[n][0] % 1000;
            for (int k = 0; k <= nodemoves; k++) {
                nodecx[n - num][k] = nodecx[n][k];
                movemese2[n - num][k] = movemese2[n][k];
            }
        }
        nodecount -= num;
    }

    /**
     * Position of point n among the setup stones cx[1..haiti], searching from the last; 0 when it
     * is not there.
     */
    public int checkorder(int n) {
        int n1 = haiti;
        while (n1 > 0 && cx[n1] != n) {
            n1--;
        }
        return n1;
    }

    /**
     * Enters variation i: at the start of the main line it becomes the top-level line rootnode,
     * otherwise the depth grows by one. Its moves are loaded into cx after its start, and either
     * its first move or, with allshow, all of them are played.
     */
    public void clickleaf(int i) {
        passflag = 0;
        newleaf = 500;
        picmode = false;
        if (currentnode == 0 && b == haiti) {
            rootnode = i;
        } else {
            currentlevel++;
        }
        currentnode = i;
        haiti = nodeinfo[i] / 1000000;
        kifb = haiti + nodecx[i][0] % 1000;
        for (int ii = haiti; ++ii <= kifb; ) {
            cx[ii] = nodecx[i][ii - haiti];
        }
        kurosaki = nodecx[i][0] % 10000 < 2000;
        for (int ii = (allshow) ? nodecx[i][0] % 1000 : 1; ii > 0; ii--) {
            zensin();
        }
    }

    public void clickmain() {
        passflag = 0;
        picmode = false;
        zensin();
    }

    /**
     * Adds to yoncount every descendant of nodeindx, searching children from count2 upward; count2
     * moves past each node found, which depends on descendants being numbered after their parent.
     */
    public void countchild() {
        int walknode = nodeindx;
        int nodemoves = nodecx[walknode][0] % 1000;
        for (int k = 1; k <= nodemoves; k++) {
            for (int n = count2; n <= nodecount; n++) {
                if (nodeinfo[n] % 1000000 == walknode * 1000 + k) {
                    nodeindx = n;
                    count2++;
                    yoncount++;
                    countchild();
                }
            }
        }
    }

    /**
     * Returns how many nodes branch from parentnode at move moveindx, counting all their descendants. As a side
     * effect it sets yonsuu to the first such child, which checkmydel relies on.
     */
    public int countchild2(int parentnode, int moveindx) {
        int subcount = 0;
        for (int n = parentnode + 1; n <= nodecount; n++) {
            if (nodeinfo[n] % 1000000 == parentnode * 1000 + moveindx) {
                if (subcount == 0) {
                    yonsuu = n;
                }
                yoncount = 0;
                nodeindx = n;
                // Descendants of n are searched from n+1.
                count2 = n + 1;
                countchild();
                subcount += yoncount + 1;
            }
        }
        return subcount;
    }

    /**
     * Empties every point played in cx[1..b], clears the capture records and counters and sets b
     * to 0; frame cells keep -50.
     */
    public void datarefresh() {
        kinoff();
        for (int i = b; i > 0; i--) {
            int n = cx[i];
            if (n > 0) {
                cd[n] = kd[n] = td[n] = 0;
            }
        }
        for (int i = 1; i <= hama; i++) {
            bk[i] = 0;
        }
        wwstone = bbstone = x = hama = b = 0;
    }

    /**
     * DEL: plays the line to its end so stones can be picked for deletion, remembering b in maeb
     * for offdelmode2.
     */
    public void delmoves() {
        if (newleaf != 500) {
            return;
        }
        delmode = true;
        picmode = true;
        maeb = b;
        for (int i = b; ++i <= kifb; ) {
            zensin();
        }
        isiban = false;
        ta1.setText("");
    }

    /**
     * EDIT: the first call loads the comment of the current move, or the opening comment at the
     * start of the main line, into the text area; the second stores the edited text when key, the
     * click's x, is below 120, and otherwise clears the text and shows the stored one again.
     */
    public void editcc(int key) {
        // No editing while new moves are being entered past newleaf.
        if (b >= newleaf) {
            return;
        }
        editok = !editok;
        boolean openingp = (currentnode == 0 && b == haiti);
        if (editok) {
            if (openingp) {
                ta1.setText(openingmese.equals("G") ? "" : openingmese);
            } else {
                readmovemese();
            }
            return;
        }
        int n;
        int advcount = (currentnode == 0 && myadsuu > 0) ? myadsuu : 0;
        if (key < 120) {
            meseyon = ta1.getText();
            if (meseyon.length() > 0) {
                // Semicolons are removed from each comment; move comments also lose parentheses
                // and brackets, which would break the SGF written later.
                while ((n = meseyon.indexOf(";")) > -1) {
                    meseyon = meseyon.substring(0, n) + meseyon.substring(n + 1);
                }
                if (openingp) {
                    openingmese = meseyon;
                    if (hasgameinfo) {
                        startupmessage = motomese + "\n" + openingmese;
                    } else {
                        startupmessage = openingmese;
                    }
                } else {
                    while ((n = meseyon.indexOf("(")) > -1 || (n = meseyon.indexOf(")")) > -1 || (n = meseyon.indexOf("[")) > -1 || (n = meseyon.indexOf("]")) > -1) {
                        meseyon = meseyon.substring(0, n) + meseyon.substring(n + 1);
                    }
                    // The text is appended to mesestr and the move points to it: with mesestr 120
                    // characters long, "abc" is stored as 1200003.
                    movemese2[currentnode][b - haiti + advcount] = mesestr.length() * 10000 + meseyon.length();
                    mesestr += meseyon;
                }
            } else {
                // An empty text removes the move's comment.
                movemese2[currentnode][b - haiti + advcount] = 0;
            }
        } else {
            ta1.setText("");
        }
        if (openingp) {
            ta1.setText(startupmessage);
        } else {
            readmovemese();
        }
    }

    /**
     * Clears ed over the connected marked area starting at bnk; this removes the marks makeshape2
     * or tumari leave when they stop at a liberty.
     */
    public void edok(int bnk) {
        ed[bnk] = 0;
        if (ed[bnk + 21] > 0) {
            edok(bnk + 21);
        }
        if (ed[bnk - 21] > 0) {
            edok(bnk - 21);
        }
        if (ed[bnk + 1] > 0) {
            edok(bnk + 1);
        }
        if (ed[bnk - 1] > 0) {
            edok(bnk - 1);
        }
    }

    public void finalkyokumen() {
        if (b >= kifb) {
            return;
        }
        for (int i = b; ++i <= kifb; ) {
            zensin();
        }
    }

	/**
	 * Prepares the header for reuse: the setup and mark properties listed start on new lines, and
	 * the first ")" and the first "](" are removed so generated moves can follow. Each call here
	 * changes only the first occurrence, since replaceall is false.
	 */
	public void fixforekifustr(){		//文字置換の方法
		forekifustr=StringReplace(forekifustr,"]AB","]\nAB",false);
		forekifustr=StringReplace(forekifustr,"]AW","]\nAW",false);
		forekifustr=StringReplace(forekifustr,"]SQ","]\nSQ",false);
		forekifustr=StringReplace(forekifustr,"]ST","]\nST",false);
		forekifustr=StringReplace(forekifustr,"]CR","]\nCR",false);
		forekifustr=StringReplace(forekifustr,"]RT","]\nRT",false);
		forekifustr=StringReplace(forekifustr,"]TR","]\nTR",false);
		forekifustr=StringReplace(forekifustr,"]LO","]\nLO",false);
		forekifustr=StringReplace(forekifustr,"]MA","]\nMA",false);
		forekifustr=StringReplace(forekifustr,"]LB","]\nLB",false);

		forekifustr=StringReplace(forekifustr,")","",false);
		forekifustr=StringReplace(forekifustr,"](","]",false);
	}

	/**
	 * Drops entry droporder by shifting entries droporder+1..haiti down one place; cx[haiti] keeps its
	 * value. With droporder=2 and haiti=4: cx[2]=cx[3], cx[3]=cx[4].
	 */
	public void fixorder(int droporder){
		for(int m=1;m<=haiti;m++){
			if (m>droporder){
				cx[m-1]=cx[m];
				haitistone[m-1]=haitistone[m];
			}
		}
	}

	/**
	 * Normalizes loaded SGF text before parsing: "___" and "//" become line breaks, the first GC[
	 * becomes C[, TB[ and TW[ lose their names once each, and inside every comment after the first
	 * node the characters the parser splits on become full-width forms, so a comment cannot end a
	 * node or open a variation.
	 */
	public String fixstr(String sgftext){
		String  localstr, localstr2, newstr, newstr2, newstr3, newstr4, newstr5, basestr, tmpifkstr;
		String  newstra;
		int tmpint, localint1, localint2, localint3, localint4, cutpos;

		newstra = StringReplace(sgftext,"___","\n",true);
		newstra = StringReplace(newstra,"//","\n",true);

		newstr = StringReplace(newstra,"GC[","C[",false);
		newstr = StringReplace(newstr,"TB[","[",false);
		newstr = StringReplace(newstr,"TW[","[",false);
		basestr=newstr;
		// The first ';' is removed only to find where the second node starts; tmpint indexes that
		// text, and the same spot is tmpint+1 in basestr.
		newstr2 = StringReplace(newstr,";","",false);
		tmpint=newstr2.indexOf(";");		//ないときは -1
		// A record with a single node is returned without comment processing.
		if (tmpint<0)
			return basestr;
		tmpifkstr=newstr2.substring(tmpint);

		// Each processed comment's C[ is hidden behind a temporary marker, so the search moves on
		// to the next comment; the markers become C[ again at the end.
		while ((localint1=tmpifkstr.indexOf("C["))>-1){		//全置換
			localstr2=tmpifkstr.substring(localint1+2);
			if ((localint2=localstr2.indexOf("]"))<=-1){
				break;
			}
			localstr=localstr2.substring(localint2+1);
			//次の"["より前にある"]"もコメントの中身として扱う
			while ((localint3=localstr.indexOf("]"))>-1 && ((localint4=localstr.indexOf("["))<0 || localint3<localint4)){
				localstr=localstr.substring(localint3+1);
				localint2+=localint3+1;
			}
			//一時的な目印を付けて、中身の括弧類を全角に置換
			newstr5="+?g?+"+localstr2.substring(0,localint2);
			newstr3 = StringReplace(newstr5,"(","\uff08",true);
			newstr3 = StringReplace(newstr3,")","\uff09",true);
			newstr3 = StringReplace(newstr3,";","\uff1b",true);
			newstr3 = StringReplace(newstr3,"[","\uff3b",true);
			newstr3 = StringReplace(newstr3,"]","\uff3d",true);
			// cutpos is the offset just past the comment's closing ']' in tmpifkstr: two for C[,
			// the comment length and one for ']'.
			cutpos=localstr2.substring(0,localint2).length()+localint1+3;
			tmpifkstr=tmpifkstr.substring(0,localint1)+newstr3+"]"+tmpifkstr.substring(cutpos);
		}
		newstr4=StringReplace(tmpifkstr,"+?g?+","C[",true);
		// The untouched header, up to the character before the second ';', is joined to the
		// processed rest.
		return basestr.substring(0,tmpint+1)+newstr4;
	}

	/**
	 * Hex digit of either case to 0..15 by its place in coltable: 'f' at 31 gives 15, and other
	 * characters give 0.
	 */
	public int getcolorval(String st){
		int td=coltable.indexOf(st);
		if (td<0){
			return 0;
		}else{
			return td % 16;
		}
	}

	/**
	 * Whether any variation branches from the current node after the move at cx index nodex,
	 * converted to the node's own move index plus node 0's advance moves.
	 */
	public boolean haschild(int nodex){
		int addnum=0;
		if ((currentnode==0)&&(myadsuu>0)){
			addnum=myadsuu;
		}
		for(int g=1;g<=nodecount;g++){
				if (nodeinfo[g] % 1000000==currentnode*1000 + nodex - haiti + addnum){
					   return true;
				}
		}
		return false;
	}

	/**
	 * Whether the first move of a new line repeats the parent's move right after the branch point
	 * or the first move of another sibling with the same nodeinfo.
	 */
	public boolean hastomo(){
		int dd=nodeinfo[currentnode];

		if (cx[haiti+1]==nodecx[dd % 1000000 /1000][dd % 1000+1]){
			return true;
		}else{
			for(int p=1;p<=nodecount;p++){
				if (p!=currentnode && nodeinfo[p]==dd && cx[haiti+1]==nodecx[p][1]){
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * Whether a child branching after move nodex-1 of the current node starts with the board's
	 * move nodex.
	 */
	public boolean hastomo2(int nodex){

		for(int q=1;q<=nodecount;q++){
				if ((nodeinfo[q] % 1000000 /1000==currentnode)&&(nodeinfo[q] % 1000==nodex-1)){
						if(nodecx[q][1]==cx[nodex+haiti]){
						return true;
					}
				}
		}
		return false;
	}

	/**
	 * Sets up the off-screen buffer, optional images and the board frame, reads the applet
	 * parameters and, when a record is given, parses it and shows its start position; without
	 * moves the applet opens in make mode.
	 */
	public void init(){
		try{
			xmouse=111;ex=111;
			ymouse=111;ey=111;
			mywidth=this.getSize().width;
			myheight=this.getSize().height;
			// The buffer takes the applet size read once here.
			buffer=createImage(mywidth,myheight);
			myg=buffer.getGraphics();
			newg = this.getGraphics();

			if ((yon1=this.getParameter("useimg")) != null){
					useimg=(!(yon1.equals("false")));
			}
			// With useimg the board, stone and background images are loaded from the code base.
			if (useimg==true){
					imgs1=getImage(getCodeBase(),"GoBan19.gif");
					imgs2=getImage(getCodeBase(),"kurostone.gif");
					imgs3=getImage(getCodeBase(),"sirostone.gif");
					bgimg=getImage(getCodeBase(),"bg.gif");
			}

			// Frame cells of the 21x21 grid get -50, so neighbour checks need no bounds tests.
			for(int _p=0;_p<441;_p++){
				if ((_p / 21==0) || (_p / 21==20) || (_p % 21==0) || (_p % 21==20)){
					td[_p]=cd[_p]=-50;		//盤外
				}
			}

			this.add(ta1);
			this.setLayout(new BorderLayout());
			ta1.setFont(times14);
			// The text area sits below the board and tool bar, 60 pixels high.
			ta1.setBounds(0,434,mywidth+1,60);
			// A value of fewer than six characters is ignored.
			if ((yon1=this.getParameter("bgcolor")) != null && yon1.length()>5){
				// Two hex digits per channel: "C0F0C0" gives 192, 240, 192.
				bgcolor=new Color(getcolorval(yon1.substring(0,1)) * 16 + getcolorval(yon1.substring(1,2)), getcolorval(yon1.substring(2,3)) * 16 + getcolorval(yon1.substring(3,4)),getcolorval(yon1.substring(4,5)) * 16 + getcolorval(yon1.substring(5,6)));
			}
			setBackground(bgcolor);

			if ((yon1=this.getParameter("lang")) != null){
				islangjpn=(yon1.equals("ja"));
			}

			if ((yon1=this.getParameter("sendpath")) != null){
				sendflag=true;
				sendpath=yon1;
			}

			if ((yon1=this.getParameter("target")) != null){
				sendtarget=yon1;
			}

			if ((yon1=this.getParameter("leafnumber")) != null){
				leafnumber=(yon1.equals("true"));
			}

			if ((yon1=this.getParameter("leafstyle")) != null){
				leafstyle=(yon1.equals("true"));
			}

			if ((yon1=this.getParameter("salala")) != null){
				salala=(yon1.equals("true"));
			}

			if ((yon1=this.getParameter("leafhint")) != null){
				leafhint=(yon1.equals("true"));
			}

			if ((yon1=this.getParameter("allshow")) != null){
				allshow=(yon1.equals("true"));
			}

			if ((yon1=this.getParameter("noleafnohint")) != null){
				noleafnohint=(yon1.equals("true"));
			}

			// macmouse adds a third input-mode button in make mode and makes plain clicks edit
			// setup stones by mode rather than by modifier.
			if ((yon1=this.getParameter("mouse")) != null){
				macmouse=(yon1.equals("1"));
			}

			int l;
			// The value must be longer than four characters; one ending in ".sgf" names a file to
			// fetch, and anything else is taken as SGF text itself.
			if (((yon1=this.getParameter("moves")) != null) && ((l=yon1.length())>4)){
				paramoves=yon1;
				if (paramoves.substring(l-4,l).equals(".sgf")){
					paramovesinput();
				}
				readmovesdata();
			}

			if ((yon1=this.getParameter("asoption")) != null){
				asoption=(yon1.equals("true"));
			}

			if ((yon1=this.getParameter("advancemoves")) != null){
				advancemoves=(yon1.equals("true"));
			}

			if ((yon1=this.getParameter("number")) != null){
				isiban=(yon1.equals("true"));
			}

			// kifb stays 0 when no stones or moves were read.
			if (kifb==0){
				showmode=false;
				clickable=true;
				// A record that could not be read leaves its message in the text area.
				if (ta1.getText().length()==0) ta1.setText("Welcome  to  StoneLeaf");
			}else{
				// setadvance places the setup stones and advance moves and, with advancemoves,
				// plays on to the end.
				setadvance();
			}

			requestFocus();
		}catch(Throwable e){}
	}

	/**
	 * Keys act on release; a true result from mykey triggers a repaint.
	 */
	public boolean keyUp(Event evt,int key){
		if (mykey(evt,key)){
			repaint() ;
		}
		return true;
	}

	/**
	 * Builds the SGF mark properties from kigoindx: one list per shape code 1..7 (SQ, ST, CR, RT,
	 * TR, LO, MA) and an LB list with letters A..G for codes 9..15, each on its own line.
	 */
	public String kifukigostr(){
		//局面記号
		int di;
		String sqa="";
		String sta="";
		String cra="";
		String rta="";
		String tra="";
		String loa="";
		String mka="";
		String lba="";
		String returnstr="";

		// 22 and 418 are the first and last playable cells of a 19-line board.
		int go=22;
		while (go<419){
			if (kigoindx[go]>0){
				// The low three digits hold the mark code; the thousands hold the colour of the
				// stone it was placed on.
				di=kigoindx[go] % 1000;
				ssstr[1]=mycc[go / 21];
				ssstr[2]=mycc[go % 21];
				if (di==1){
					sqa += new String(ssstr);
				}else if (di==2){
					sta += new String(ssstr);
				}else if (di==3){
					cra += new String(ssstr);
				}else if (di==4){
					rta += new String(ssstr);
				}else if (di==5){
					tra += new String(ssstr);
				}else if (di==6){
					loa += new String(ssstr);
				}else if (di==7){
					mka += new String(ssstr);
				}else if ((di>8)&&(di<16)){
					ccstr[1]=mycc[go / 21];
					ccstr[2]=mycc[go % 21];
					if (di==9){
						ccstr[4]='A';

					}else if (di==10){
						ccstr[4]='B';

					}else if (di==11){
						ccstr[4]='C';

					}else if (di==12){
						ccstr[4]='D';

					}else if (di==13){
						ccstr[4]='E';

					}else if (di==14){
						ccstr[4]='F';
					}else if (di==15){
						ccstr[4]='G';
					}
					lba += new String(ccstr);
				}
			}
			go++;
		}

		if (sqa != ""){
			returnstr+="\nSQ"+	sqa;
		}

		if (sta != ""){
			returnstr+="\nST"+ sta;
		}

		if (cra != ""){
			returnstr+="\nCR"+	cra;
		}

		if (rta != ""){
			returnstr+="\nRT"+ rta;
		}

		if (tra != ""){
			returnstr+="\nTR"+ tra;
		}

		if (loa != ""){
			returnstr+="\nLO"+ loa;
		}

		if (mka != ""){
			returnstr+="\nMA"+ mka;
		}

		if (lba != ""){
			returnstr+="\nLB"+ lba;
		}

		return returnstr;
	}

	/**
	 * Updates the board after move cx[b] by mycol: captures opponent neighbours left without
	 * liberties, numbers every chain in td with its liberty count in kd and stone count in suutd,
	 * and marks empty points where tekicol, the next mover, may not play with 1501.
	 */
	public void kimanager(int tekicol,int mycol){
		int lastx;
		int kpt;
		// A pass, cx[b] 0, captures nothing but still gets the chain and liberty update.
		if ((lastx=cx[b])>0){
			if (cd[lastx+21]==tekicol)
				toriage11(tekicol,mycol,lastx+21);
			if (cd[lastx-21]==tekicol)
				toriage11(tekicol,mycol,lastx-21);
			if (cd[lastx+1]==tekicol)
				toriage11(tekicol,mycol,lastx+1);
			if (cd[lastx-1]==tekicol)
				toriage11(tekicol,mycol,lastx-1);
		}
		// Stone cells are cleared first; empty cells keep their marks, which kinoff cleared around
		// the stones before the move.
		for(int m=b;m>0;m--){
			kpt=cx[m];
			if (cd[kpt]>0){kd[kpt]=td[kpt]=0;}
		}
		tdmark=0;
		for(int m=b;m>0;m--){
			kpt=cx[m];
			if ((td[kpt]==0)&&(cd[kpt]>0)){
				tdmark=tdmark + 1;
				tomo=cd[kpt];kicount=0;tdcount=0;
				// newki2 needs kicount and tdcount reset and ed clear; newki11 then clears the ed
				// marks newki2 set, and with kicount 0 no marks were set, so it is skipped.
				newki2(kpt);
				if (kicount>0) {newki11(kpt);}
				suutd[tdmark]=tdcount;
			}
		}
		tdsuu=tdmark;
		// Each unmarked empty neighbour of a stone is tested by kinkin2.
		for(int m=b;m>0;m--){
			kpt=cx[m];
			if (cd[kpt]>0){
				if (td[kpt+21]==0){ kinkin2(tekicol,mycol,kpt+21);}
				if (td[kpt-21]==0){ kinkin2(tekicol,mycol,kpt-21);}
				if (td[kpt+1]==0){ kinkin2(tekicol,mycol,kpt+1);}
				if (td[kpt-1]==0){ kinkin2(tekicol,mycol,kpt-1);}
			}
		}
	}

	/**
	 * Marks empty point kimanx with 1501 when a tekicol stone there would have no liberty and
	 * capture nothing: every neighbour is occupied or off-board, none is a mycol chain with a
	 * single liberty, and none is a tekicol chain with more than one.
	 */
	public void kinkin2(int tekicol,int mycol, int kimanx){

		if ((cd[kimanx+21]!=0)&&((kd[kimanx+21]!=1)||(cd[kimanx+21]!=mycol))&&((cd[kimanx+21]!=tekicol)||(kd[kimanx+21]<=1))){
			if ((cd[kimanx-21]!=0)&&((kd[kimanx-21]!=1)||(cd[kimanx-21]!=mycol))&&((cd[kimanx-21]!=tekicol)||(kd[kimanx-21]<=1))){
				if ((cd[kimanx+1]!=0)&&((kd[kimanx+1]!=1)||(cd[kimanx+1]!=mycol))&&((cd[kimanx+1]!=tekicol)||(kd[kimanx+1]<=1))){
					if ((cd[kimanx-1]!=0)&&((kd[kimanx-1]!=1)||(cd[kimanx-1]!=mycol))&&((cd[kimanx-1]!=tekicol)||(kd[kimanx-1]<=1))){
						td[kimanx]=1501;
					}
				}
			}
		}
	}

	/**
	 * Clears td on the empty neighbours of every stone, removing 1501 and 600 marks before the
	 * board changes; empty points next to no stone keep theirs.
	 */
	public void kinoff(){
		for(int m=b;m>0;m--){
			int kifuptnum=cx[m];
			if (cd[kifuptnum]>0){
				if (cd[kifuptnum+21]==0){td[kifuptnum+21]=0;}
				if (cd[kifuptnum-21]==0){td[kifuptnum-21]=0;}
				if (cd[kifuptnum+1]==0){td[kifuptnum+1]=0;}
				if (cd[kifuptnum-1]==0){td[kifuptnum-1]=0;}
			}
		}
	}

	/**
	 * Plays black at x as move b+1 and updates captures and liberties with black as the last
	 * mover.
	 */
	public void kuroset(){
		kinoff();
		cd[x]=1;b=b + 1;cx[b]=x;
		kimanager(5,1);
	}

	public int leafkey(int chark){	//英字キーで枝を選ぶ
		int leafnum=0;

		if ((chark>64)&&(chark<91)){
			leafnum=chark - 64;
		}else if((chark>96)&&(chark<106)){leafnum=chark - 96;		}

		if ((leafnum>0)&&(leafnum!=9)&&(currentchildcount>0)){
			if (leafnum==1){
				if (b<kifb){
					clickmain();
					return 1;
				}
			}else{

				int re=1;
				int linkcurrentnode=0;
				if ((currentnode==0)&&(myadsuu>0)){linkcurrentnode=myadsuu;}
				for(int i=1;i<=nodecount;i++){
					// A branch that starts with a pass has the P button, not a letter.
					if (nodeinfo[i] % 1000000==currentnode * 1000 + currentindx - haiti + linkcurrentnode && nodecx[i][1]!=0){
						re++;
						if (re==9){			//9をとばす
							re=10;
						}
						if (re==leafnum){
							clickleaf(i);
							return 1;
						}
					}
				}
				return leafnum;
			}
		}
		return leafnum;
	}

	/**
	 * Home in make mode: with moves on the board it undoes them to the setup stones; with none it
	 * clears the setup stones and marks too.
	 */
	public void makefresh(){
		if (b==0){return;}
		if (b>haiti){
			for(int k=b;k>haiti;k--){
				moveback();
			}
		}else{
			datarefresh();
			haiti=0;
			for(int k=22;k<419;k++) kigoindx[k]=0;
		}
		haitiok=true;
		ta1.setText("");
	}

	/**
	 * Edits the setup position at point mym; points played as moves are left alone. With spaceflag
	 * a chosen mark toggles on an empty point; otherwise force cycles empty to black, white to
	 * black and black to empty, and its absence does the same with white.
	 */
	public void makeinitinput(int mym, final boolean force){
		int kk;

		for(kk=b;kk>haiti;kk--){
			if (cx[kk]==mym){return;}
		}
		if (spaceflag){
			if ((cd[mym]<=0)&&(kigotable!=0)){
				if (kigoindx[mym]>0){
					kigoindx[mym]=0;
					return;
				}else{
					kigoindx[mym]=kigotable;
					return;
				}
			}
		}else{
			if (force){
				if (cd[mym]==0){
					newmakeadd(1,mym);
				}else if(cd[mym]==5){
					newmakechange(1,mym);
				}else if(cd[mym]==1){
					newmakedel(mym);
				}
			}else{
				if (cd[mym]==0){
					newmakeadd(5,mym);
				}else if (cd[mym]==1){
					newmakechange(5,mym);
				}else if(cd[mym]==5){
					newmakedel(mym);
				}
			}
		}
	}

	/**
	 * Board click in make mode. In mode 1 a click plays the next move, colours alternating from
	 * kurosaki, and a modifier click undoes one; the other modes edit setup stones, by mode (2
	 * black, 3 white) when macmouse is set and by plain or modifier click otherwise.
	 */
	public void makemodeinput(boolean clickmode){
		if (tetemode==1){
			if (clickmode){
				if (teteken()){
					ta1.setText("");
					if (b==haiti)
						haitiok=false;
					// An even number of moves played means the first mover is to play.
					if(((b-haiti) % 2==0) == kurosaki){
						kuroset();
					}else{
						siroset();
					}
				}
			}else{
				moveback();
			}
		}else{
			if (macmouse && (!clickmode)) {
				return;
			}
			ta1.setText("");
			int mym=setmym();
			if (macmouse){
				makeinitinput(mym, (tetemode==2));
			}else{
				makeinitinput(mym, clickmode);
			}
		}
	}

	/**
	 * Plays the clicked point as the next move; kifb grows only when the line runs past bkfb.
	 */
	public void makemove(){
		if (teteken()){
			ta1.setText("");
			if(((b-haiti) % 2==0) == kurosaki){
				kuroset();
			}else{
				siroset();
			}
		}
		// bkfb is the stored line's length when the record was set up; a longer line becomes the
		// new end.
		if (b>bkfb)
			kifb=b;
	}

	/**
	 * Rebuilds in shapecd the position after move di without touching the board: cx[1..kt] are
	 * setup stones coloured from motostone or haitistone, later moves alternate starting with
	 * black when noads is true, and each move removes adjacent opposite-coloured chains left
	 * without liberties.
	 */
	public void makeshape(final int di,final int kt, final boolean noads){
		int shapecm2;
		int k;

		for(int m=0;m<441;m++){
			if ((m/21 == 0) || (m / 21 == 20) || (m % 21 == 0) || (m % 21 == 20)){
				shapecm2=-50;
			}else{
				shapecm2=0;
			}
			shapecd[m]=shapecm2;
		}

		for(int m=1;m<=di;m++){
			final int mm=cx[m];
			if (mm!=0){
				if (m>kt){
					k=5;
					// k starts at 5 and becomes 1 for black, so move kt+1 is black when noads is
					// true.
					if(noads==((m-kt) % 2>0))
						k=1;
					shapecd[mm]=k;
					// k^4 swaps 1 and 5, giving the opponent's colour.
					makeshape1(k ^ 4,mm);		//1と5を入れ替えて相手の色
				}else{
					if((showmode && (motostone[m]<2000)) || (!showmode && (haitistone[m]<2000))){
						k=1;
					}else{
						k=5;
					}
					shapecd[mm]=k;
				}
			}
		}
	}

	/**
	 * For each neighbour of mkpoint holding colour k, removes that chain when it has no empty
	 * neighbour, and otherwise clears the marks the test left.
	 */
	public void makeshape1(final int k, final int mkpoint){
		if (shapecd[mkpoint+21]==k){
			if (makeshape2(mkpoint+21)){
				makeshape3(mkpoint+21);
			}else{
				edok(mkpoint+21);
			}
		}

		if (shapecd[mkpoint-21]==k){
			if (makeshape2(mkpoint-21)){
				makeshape3(mkpoint-21);
			}else{
				edok(mkpoint-21);
			}
		}

		if (shapecd[mkpoint+1]==k){
			if (makeshape2(mkpoint+1)){
				makeshape3(mkpoint+1);
			}else{
				edok(mkpoint+1);
			}
		}

		if (shapecd[mkpoint-1]==k){
			if (makeshape2(mkpoint-1)){
				makeshape3(mkpoint-1);
			}else{
				edok(mkpoint-1);
			}
		}
	}

	/**
	 * Leaves ed set on the stones it visited; the caller clears them through makeshape3 or edok.
	 */
	public boolean makeshape2(int now){ // 同色の連が空点に接していなければtrue
			int cdn=shapecd[now];
			ed[now]=1;
			if((shapecd[now+21]!=0)&&(shapecd[now-21]!=0)&&(shapecd[now+1]!=0)
				&&(shapecd[now-1]!=0)
				&&((ed[now+21]!=0)||(shapecd[now+21]!=cdn)||makeshape2(now+21))
				&&((ed[now-21]!=0)||(shapecd[now-21]!=cdn)||makeshape2(now-21))
				&&((ed[now+1]!=0)||(shapecd[now+1]!=cdn)||makeshape2(now+1))
				&&((ed[now-1]!=0)||(shapecd[now-1]!=cdn)||makeshape2(now-1)))
				return true;
			else return false;
			}

	public void makeshape3(int now){ // makeshape2で印を付けた連をshapecdから消す
			shapecd[now]=0;
			ed[now]=0;

			if(ed[now+21]!=0) makeshape3(now+21);
			if(ed[now-21]!=0) makeshape3(now-21);
			if(ed[now+1]!=0) makeshape3(now+1);
			if(ed[now-1]!=0) makeshape3(now-1);
			}

	public boolean mouseDown(Event evt,int x,int y){
		if(mymouse(evt,x,y)) repaint();
		return true;}

	/**
	 * Snaps the pointer to an intersection centre i*20-9 inside the 19-line area: x 45 lies in the
	 * cell for i 3 and gives 51. Outside that area ex and ey keep their last values.
	 */
	public boolean mouseMove(Event evt,int x,int y){
		int i;
		if((x<=381)&&(y<=381)){
  		for(i=1;i<20;i++) if((x>i*20-19)&&(x<=i*20+1)){
  			xmouse=i*20-9;break;}
  		for(i=1;i<20;i++) if((y>i*20-19)&&(y<=i*20+1)){
  			ymouse=i*20-9;break;}

  		if((ex!=xmouse)||(ey!=ymouse)){
  			ex=xmouse;ey=ymouse;
  			}
  		}
  	return true;}

	/**
	 * Undoes move b: puts back the stones it captured, empties its point, lowers b and reruns
	 * kimanager for the new last mover, so chain marks and forbidden points match the earlier
	 * position; then refreshes the comment and branch hints.
	 */
	public void moveback(){
		int i=0,i2,i3,i4;
		if(b<=haiti) return;
		i2=cx[b];i3=cd[i2];
		kinoff();
		if(i2!=0){
	    if((hama>0)&&(bk[hama]/10000==b)){
	    	i4=hama; // moveback2でhamaが減るので先に取っておく
 				// bk[i]%10000/10 is the captured point of record i.
 				for(i=1;i<=i4;i++) if(bk[i]/10000==b) moveback2(bk[i]%10000/10);}
			cd[i2]=0;td[i2]=kd[i2]=0;
	    ta1.setText("");
	    }
		else ta1.setText(" PASS！");
		b--;i2=cx[b];x=0;
		// When move b, now the last, made a flagged single-stone capture, that point gets 600
		// back, so replaying it at once is refused as it was after the capture.
		if((hama>0)&&(bk[hama]/10000==b)&&(bk[hama]%10>0)&&(cd[bk[hama]%10000/10]==0))
		td[bk[hama]%10000/10]=600;
    // kimanager takes the colour to move next first: an undone white stone means black played
    // last. For a pass the parity of b-haiti against kurosaki decides.
    if((i3==5)||(i3<1)&&(kurosaki==((b-haiti)%2==1))) kimanager(5,1);
		else if((i3==1)||(i3<1)&&(kurosaki==((b-haiti)%2==0))) kimanager(1,5);
		// Back at the start: make mode may take setup edits again, and on the main line the
		// opening message returns.
		if(b==haiti){
			if(!showmode) haitiok=true;
			else if(currentnode==0) ta1.setText(startupmessage);
			}
    // currentindx drives the branch lookup; rootindx keeps the position on a top-level line for
    // myreset.
    currentindx=b;if(currentlevel==0) rootindx=b;
		if((b<=haiti)||(cx[b]!=0)){
			if((thflag==2)&&(b>haiti)) ta1.setText("自動後退中");}
		else ta1.setText(" PASS！");
		// Hints and comments are refreshed only below newleaf, where stored moves are being
		// viewed.
		if(b<newleaf){
			isbacking=true;readchild1();
			if(currentnode>0||b>haiti) readmovemese();
			isbacking=false;
			}
		}

	/**
	 * Up to ten steps back, fewer near the start.
	 */
	public void moveback10(){
		int i,i2;
		if(b<=haiti) return;
		i2=b-haiti;if(i2>10) i2=10;
		for(i=0;i<i2;i++) moveback();
		}

	/**
	 * Restores a captured stone at i2 in the colour opposite to the undone move's stone and lowers
	 * the matching capture count.
	 */
	public void moveback2(int i2){
		if(cd[cx[b]]==1){cd[i2]=5;bbstone--;}
		else{cd[i2]=1;wwstone--;}
		hama--;
		}

	/**
	 * One auto-play step per thread tick, stopping at either end of the line.
	 */
	public void myauto(){
		if(thflag==1){
			zensin();
			if(b==kifb) thflag=0;
			repaint();}
		else if(thflag==2){
			moveback();
			if(b==haiti) thflag=0;
			repaint();}
		}

	/**
	 * Digit value of c, or -1 for other characters.
	 */
	public int myisdigit(char c){
		if((c>'/')&&(c<':')) return c-48;
		else return -1;
		}

	/**
	 * Keyboard dispatch. In pic mode only branch letters work, and while editing or swapping
	 * nothing does. In show mode letters pick branches, arrows and End navigate (Up and Down by
	 * ten), PgDn and PgUp climb the tree, Insert adds the line, F1 toggles hints, 4, 5 and 6 start
	 * backward auto-play, stop it or start it forward, and + and - lengthen or shorten the step
	 * delay within 1000..9000 ms.
	 */
	public boolean mykey(Event evt,int x){
		if(picmode){
			if(leafkey(x)>0) return true;
			else return false;}
		if((picmode||editok||changeok)) return false;
		if(showmode){
			if(leafkey(x)>0) return true;
			else if(x==Event.RIGHT){zensin();return true;}
			else if(x==Event.UP){moveback10();return true;}
			else if(x==Event.DOWN){zensin10();return true;}
			else if(x==Event.END){finalkyokumen();return true;}
			else if(x==Event.PGDN){if(currentlevel>0) backroot();return true;}
			else if(x==Event.PGUP){
				if(currentlevel>1) backparent();
				else if(currentlevel==1) backroot();
				return true;}
			else if(x==Event.INSERT){addkifustr();return true;}
			else if(x==Event.F1){setleafhint();return true;}
			else if((x==52)&&(thflag!=2)){ //"4"
				// Auto-play runs on the thread; returning false skips the immediate repaint.
				thflag=(b==haiti?0:2);return false;}
			else if(x==53){ //"5"
				thflag=0;
				if(ta1.getText().indexOf("自動")>-1) ta1.setText("");
				return true;}
			else if((x==54)&&(thflag!=1)){ //"6"
				thflag=(b==kifb?0:1);return false;}
  		else if((x==43)&&(autospeed<9000)){autospeed+=1000;return true;}
  		else if((x==45)&&(autospeed>1000)){autospeed-=1000;return true;}
    	}
    // Left and Home work in both modes.
    if(x==Event.LEFT){moveback();return true;} // moveback
	else if(x==Event.HOME){
		if(showmode) backopening();
		else makefresh();
		return true;
		}
    return false;}

    /**
     * Pixel x of point p's intersection: point 88 gives 4*20-9 = 71; mynn gives y from p%21 the
     * same way.
     */
    public int mymm(int x){
    	return x/21*20-9;
    	}

   	/**
   	 * Mouse dispatch by pixel region: the board square, the tool bar at y 397..434 and three rows
   	 * of buttons 22 pixels high from y 494, 79 pixels apart. Returns true when the view should be
   	 * repainted.
   	 */
   	public boolean mymouse(Event evt,int x,int y){
   		int i1,i2,i3,i4;
   		// The Num button toggles move numbers; Shift or Meta held turns branch dots on, and a
   		// plain click turns them off.
   		if((x>237)&&(x<316)&&(y>494)&&(y<516)&&(!delmode)){
  			leafnumber=((evt.modifiers&Event.META_MASK)!=0)||((evt.modifiers&Event.SHIFT_MASK)!=0);
  			isiban=!isiban;return true;}
  		// While auto-play runs, only Stop, the speed buttons and the direction buttons respond.
  		if(thflag>0){
  			if((x>237)&&(x<316)&&(y>516)&&(y<538)){
  				thflag=0;
  				if(ta1.getText().indexOf("自動")>-1) ta1.setText("");
  				return true;}
  			else if((y>397)&&(y<418)){
  				if((x>285)&&(x<313)&&(autospeed>1000)){autospeed-=1000;return true;}
  				else if((x>313)&&(x<341)&&(autospeed<9000)){autospeed+=1000;return true;}
  				else if((x>341)&&(x<369)&&(thflag!=2)){thflag=2;return true;}
  				else if((x>369)&&(x<397)&&(thflag!=1)){thflag=1;return true;}
  				}
  			return false;}
  		// Pixel extent of the board: 382 for 19 lines.
  		i1=11+(bansize-1)*20+11;
  		// Click on a stone in show mode or move-entry mode: Shift steps back to the move that
  		// placed it, and Ctrl on the main line makes that position the new start.
  		if((!(picmode||editok))&&(x<i1)&&(y<i1)&&((showmode)||(tetemode==1))&&(cd[i4=setmym()]>0)){ // 盤上の石をクリック
	  		if((evt.modifiers&Event.SHIFT_MASK)!=0){ // シフト: その石を打った手まで戻る
				for(i2=b;i2>haiti;i2--) if(cx[i2]==i4){
   					for(i3=b;i3>i2;i3--) moveback();
   					return true;}
   				return false;}
			if((currentnode==0)&&((evt.modifiers&Event.CTRL_MASK)!=0)){ // コントロール: その石の手で局面を作り直す
				for(i2=b;i2>haiti;i2--) if(cx[i2]==i4){resetkyokumen(i2);return true;}
	  			return false;}
	  		}
  		if(!showmode){ // 入力モードの操作
	 			// Make-mode tool bar: the input-mode buttons and, before any move, the first-mover
	 			// toggle.
	 			if((y>397)&&(y<424)){
		 			if((x>285)&&(x<308)&&(tetemode!=1)){tetemode=1;return true;}
		 			else if((x>313)&&(x<336)&&(tetemode!=3)){tetemode=3;return true;}
		 			else if((macmouse)&&(x>341)&&(x<364)&&(tetemode!=2)){tetemode=2;return true;}
		 			else if((x>373)&&(x<397)&&(b==haiti)){kurosaki=!kurosaki;return true;}
		  		}
	  		// Reset and one-step-back buttons of move-entry mode.
	  		if((y>404)&&(y<425)&&(tetemode==1)){
	  			if((x>216)&&(x<244)){makefresh();return true;}
	  			else if((x>244)&&(x<272)){moveback();return true;}
	  			}
	  		// Mark palette: the right cell toggles spaceflag; other cells pick mark (x-44)/18 in
	  		// the top row and that plus 8 in the bottom row, and a second click deselects it; x 80
	  		// in the bottom row gives 10.
	  		if((y>398)&&(y<434)&&(x>61)&&(x<208)&&(tetemode!=1)){ // 記号の選択
	  			if(x>188) spaceflag=!spaceflag;
	  			else{i1=(x-44)/18+((y>415)?8:0);kigotable=(i1==kigotable?0:i1);}
	  			return true;}}
  		else{ // if(showmode)
				if(!(picmode||editok||changeok)){ // 最初,10戻る,1戻る,1進む,10進む,最後
					// Navigation buttons: start, back ten, back one, forward one, forward ten,
					// end.
					if((y>397)&&(y<418)){
		  			if((x>229)&&(x<257)){backopening();return true;}
		  			else if((x>257)&&(x<285)){moveback10();return true;}
		  			else if((x>285)&&(x<313)){moveback();return true;}
		  			else if((x>313)&&(x<341)){zensin();return true;}
		  			else if((x>341)&&(x<369)){zensin10();return true;}
		  			else if((x>369)&&(x<397)){finalkyokumen();return true;}}
					// Meta-click on the board steps back.
					if((x<i1)&&(y<i1)&&((evt.modifiers&Event.META_MASK)!=0)){moveback();return true;}}
				if((!changeok)&&(!editok)){// 次の手順
					// Board click with hints on or in pic mode: deletes in delete mode, otherwise
					// follows or starts a branch.
					if((x<i1)&&(y<i1)&&((picmode||leafhint))){
						if(delmode) checkmydel();
						else readchild4();
						return true;}
					else if((x>161)&&(x<225)&&(y>397)&&(y<420)){
						// Branch button: leaves delete mode, toggles pic mode when hints are off,
						// or takes the pass branch from passflag.
						if(delmode){
							offdelmode2();return true;}
						if((leafhint)||(currentchildcount>0)){
							if(!leafhint&&(!picmode||(x<200))){ // 途中の変化をみながら選択
									setpicmode(!picmode);return true;}
							else if((x>200)&&(passflag>0)){
							if(passflag<1000) clickleaf(passflag);
							else clickmain();
							return true;}}}}
	  		}
  		// Button rows span y 494..516, 516..538 and 538..560.
  		if(y>494){
  			if((y<516)){
  				if(x<79){
 						if(sendflag){
							// sendwait stays nonzero until the thread has counted past 5000 ms
							// after a send.
							if(sendwait==0) sendkifu();
							return false;}
						addkifutext();return false;}
  				else if(x<158){if(!(picmode||changeok||editok)){setreset();return true;}}
  				else if(x<237){if(!(picmode||changeok||editok)){mypass();if(showmode) setnewleaf();return true;}}
  				else if(x<316) return false;
  				else if(x<358) {if(!(picmode||changeok||editok)&&showmode&&(currentlevel>0)){backroot();return true;}}
  				else if(x<390){if(!(picmode||changeok||editok)&&showmode&&(currentlevel>1)){backparent();return true;}}}
  			else if(y<538){
  				// Second row: ADD, EDIT, Hint, Auto and back to the main line.
  				if(x<79) {if(!(picmode||changeok||editok)&&showmode){addkifustr();return true;}}
  				else if(x<158){if(!(picmode||changeok)&&showmode){editcc(x);return true;}}
  				else if(x<237){if(!(picmode||changeok||editok)&&showmode){setleafhint();return true;}}
  				else if(x<316) {if(!(picmode||changeok||editok)&&showmode&&(kifb>haiti)){thflag=(b<kifb?1:2);return true;}}
  				else if(x<358){if(!(picmode||changeok||editok)&&showmode&&(rootnode>0)){backtomain();return true;}}}
  			else if(y<560){
  				// Third row: DEL, SWAP, READ, the show/make switch, and the branch and pass
  				// buttons.
  				if(x<79) {if(showmode&&!(picmode||changeok||editok)){delmoves();return true;}}
  				else if(x<158){if(showmode&&!(picmode||editok)&&(currentlevel>0)){changeleaf(x);return true;}}
  				else if(x<237){if(showmode&&!(picmode||editok||changeok)){myread();return true;}}
  				else if(x<316){if(!(picmode||editok||changeok)){if(showmode) setmakemode();else setshowmode();return true;}}
  				else if((x<400)&&(!(changeok||editok))){
  					if(x<377){
  						if(delmode){offdelmode2();return true;}
  						if(((leafhint)||(currentchildcount>0))&&!(leafhint)){setpicmode(!picmode);return true;}}
  					else if(passflag>0){
  						if(passflag<1000) clickleaf(passflag);
  						else clickmain();
  						return true;}}
 					}
 				}
		// Any other board click in make mode is input, Meta marking the modifier case.
		if(x<i1&&y<i1&&!showmode){
  		makemodeinput((evt.modifiers&Event.META_MASK)==0);return true;}
  	ta1.setText("");return false;}

  public int mynn(int x){
  	return x%21*20-9;
 		}

  /**
   * Records a pass as 0 in cx for whichever colour is to move and recomputes liberties with that
   * colour as last mover.
   */
  public void mypass(){
  	kinoff();
  	if(kurosaki==((b-haiti)%2==0)){
  		ta1.setText(" 黒 が パ ス !");b++;cx[b]=x=0;kimanager(5,1);}
   	else{
  		ta1.setText(" 白 が パ ス !");b++;cx[b]=x=0;kimanager(1,5);}
  	if(b>bkfb) kifb=b;
  	}

  /**
   * Value in 0..x-1 from the absolute value of a random int.
   */
  public int myrandom(int x){
		int i=sysrandom.nextInt();
		if(i<0) i=-i;
		return (i%x);
		}

  /**
   * READ: takes the SGF text in the text area as the new record, clears comments, timing and game
   * info, then lets setreset parse it.
   */
  public void myread(){
  	int i,i2;
  	// Text without "(;" is not treated as a record.
  	if(ta1.getText().indexOf("(;")<0) return;
  	// Reading a tree writes rows up to 2*nodecount+1.
  	for(i=0;i<=2*nodecount+1&&i<150;i++) for(i2=0;i2<320;i2++) movemese2[i][i2]=0;
  	for(i=0;i<500;i++) movetime[i]=leftmovetime[i]=0;
		kuroname=sironame=gameplace=kekka=hituke=gamewari=eventname=gamename=gameround="不明";
		mesestr="";cmeseindx=myadsuu=gamezikan=tanitime=tanimove=0;startnum=1;
		startupmessage=openingmese="G";forekifustr="(;GM[1]FF[1]SZ["+Integer.toString(bansize)+"]";
		paramoves=ta1.getText();setreset();
		}

  /**
   * Rebuilds the start of the top-level line rootnode: removes every played stone, restores setup
   * stones and advance moves in their original colours, reloads the line's moves into cx and
   * replays up to rootindx.
   */
  public void myreset(){
  	kinoff();
  	haiti=roothaiti;
  	int i,i2,i3,i4;
  	int i8=0;
		if(myadsuu>0) i8=myadsuu;
  	for(i=b;i>0;i--){
  		if((i2=cx[i])>0){
  	  	td[i2]=kd[i2]=0;
				if(i>haiti) cd[i2]=0;
				else if((myadsuu>0)&&(i>(haiti-myadsuu))){
					// Advance moves alternate from motokurosaki: with myadsuu 3 and black first
					// they are black, white, black.
					i4=i-(haiti-myadsuu);
					cd[i2]=(motokurosaki==(i4%2==1)?1:5);
					}
				else cd[i2]=motostone[i]/1000;
				}
  		}
  	for(i=1;i<=hama;i++) bk[i]=0;
  	wwstone=bbstone=x=hama=0;b=haiti;
  	// i8 skips the advance moves held at the front of the stored list.
  	kifb=nodecx[rootnode][0]%1000+haiti;
  	kurosaki=nodecx[0][0]%10000<2000;
  	for(i=haiti+1;i<=kifb;i++){
  		cx[i]=nodecx[rootnode][i-haiti+i8];
  		}
  	i3=rootindx; // zensinでrootindxが変わるので先に取っておく
  	for(i=haiti+1;i<=i3;i++){
  		zensin();
  		}
  	// With nothing replayed zensin did not run, so the branch count for the start position is read
  	// here.
  	if(b==haiti){
  		currentindx=b;readchild1();
  		}
  	}

  /**
   * Spreads kicount into kd over the tomo-coloured chain. It clears ed around each stone so a later
   * liberty count starts from zero.
   */
  public void newki11(int i){ // 周囲の同色の石に同じ気index値を置く関数
  	kd[i]=kicount;
  	ed[i-21]=0;ed[i+21]=0;ed[i-1]=0;ed[i+1]=0;
  	if((kd[i+21]==0)&&(cd[i+21]==tomo)) newki11(i+21);
  	if((kd[i-21]==0)&&(cd[i-21]==tomo)) newki11(i-21);
  	if((kd[i+1]==0)&&(cd[i+1]==tomo)) newki11(i+1);
  	if((kd[i-1]==0)&&(cd[i-1]==tomo)) newki11(i-1);}

 	/**
 	 * The caller must reset kicount and tdcount and clear ed. Each empty neighbour is counted once
 	 * because of the ed check. Border cells must hold a nonzero cd value other than tomo.
 	 */
 	public void newki2(int i){ // tomoの連にtdmarkの印を付け、その気をkicountに数える
  	td[i]=tdmark;
  	tdcount++;
  	if((cd[i+21]==0)&&(ed[i+21]==0)){ed[i+21]=1;kicount++;}
  	if((cd[i-21]==0)&&(ed[i-21]==0)){ed[i-21]=1;kicount++;}
  	if((cd[i+1]==0)&&(ed[i+1]==0)){ed[i+1]=1;kicount++;}
  	if((cd[i-1]==0)&&(ed[i-1]==0)){ed[i-1]=1;kicount++;}

  	if((td[i+21]==0)&&(cd[i+21]==tomo)) newki2(i+21);
  	if((td[i-21]==0)&&(cd[i-21]==tomo)) newki2(i-21);
  	if((td[i+1]==0)&&(cd[i+1]==tomo)) newki2(i+1);
  	if((td[i-1]==0)&&(cd[i-1]==tomo)) newki2(i-1);}

	/**
	 * Adds a setup stone as entry haiti+1: played moves shift up one slot in cx so they stay after
	 * the start position.
	 */
	public void newmakeadd(int color,int pos) {	/*配置石の追加 (haitistone = 色*1000 + 位置)*/
		for(int k = b; k > haiti; k--) {
			cx[k + 1] = cx[k];
		}
		// The capture records' move numbers move up with the moves.
		for(int k = 1; k <= hama; k++) {
			bk[k] += 10000;
		}
		b++;
		haiti++;
		haitistone[haiti] = color * 1000 + pos;
		cx[haiti] = pos;
		cd[pos] = color;
		// A chosen mark is stored with the stone's colour, which paintgoban compares before
		// drawing it.
		kigoindx[pos] = kigotable;
		if(kigoindx[pos] > 0) {
			kigoindx[pos] += color * 1000;
		}
	}

	/**
	 * Flips a setup stone's colour in place; adding or subtracting 4000 swaps the 1000 and 5000
	 * colour codes.
	 */
	public void newmakechange(int color,int pos) {	/*配置石の色を変える*/
		int order = checkorder(pos);
		if(order == 0) {
			return;
		}
		if(color == 1) {
			haitistone[order] -= 4000;
		} else {
			haitistone[order] += 4000;
		}
		cd[pos] = color;
		kigoindx[pos] = kigotable;
		if(kigoindx[pos] > 0) {
			kigoindx[pos] += color * 1000;
		}
	}

	/**
	 * Removes a setup stone: later setup entries and played moves shift down one slot, and capture
	 * records one move number.
	 */
	public void newmakedel(int pos) {	/*配置石の削除*/
		int order = checkorder(pos);
		if(order == 0) {
			return;
		}
		fixorder(order);
		for(int k = haiti + 1; k <= b; k++) {
			cx[k - 1] = cx[k];
		}
		for(int k = 1; k <= hama; k++) {
			bk[k] -= 10000;
		}
		cd[pos] = 0;
		b--;
		haiti--;
		kigoindx[pos] = 0;
	}

	/**
	 * Leaves delete mode, stepping back to the move count saved in maeb and refreshing comment and
	 * hints.
	 */
	public void offdelmode2() {
		delmode = false;
		picmode = false;
		for(int k = b; k > maeb; k--) {
			moveback();
		}
		isiban = true;
		readmovemese();
		readchild1();
	}

	/**
	 * Draws the whole view into the buffer (background, board with stones, numbers and marks, tool
	 * bar and buttons, delete-mode markers) and copies it to the screen in one drawImage.
	 */
	public void paint(Graphics g) {
		if(painted == 0) {	/*初回だけ画像を読み込ませる*/
			if(imgs2 != null) {
				myg.drawImage(imgs2,1,1,this);
			}
			if(imgs3 != null) {
				myg.drawImage(imgs3,1,1,this);
			}
			if(bgimg != null) {
				myg.drawImage(bgimg,1,1,this);
			}
			painted = 1;
		}
		// getWidth stays below 1 until the size is known, so this is retried on every paint until
		// it is. Without useimg no image was loaded.
		if(bgwidth < 1 && bgimg != null) {
			bgwidth = bgimg.getWidth(this);
			bgheight = bgimg.getHeight(this);
		}
		// While a comment is being edited, the text read before drawing is written back
		// afterwards.
		String text = ta1.getText();
		paintbg();
		paintgoban();
		paintwork();
		if(delmode) {
			paintdelmode();
		}
		if(editok) {
			ta1.setText(text);
		}
		newg.drawImage(buffer,0,0,null);
	}

	/**
	 * Fills with bgcolor, then tiles the background image beside and below the board square,
	 * stopping above the text area.
	 */
	public void paintbg() {
		myg.setColor(bgcolor);
		myg.fillRect(0,0,mywidth,myheight);
		if(useimg && bgwidth > 0) {
			for(int x = 0; x < mywidth; x += bgwidth) {
				for(int y = 0; y < myheight; y += bgheight) {
					// A tile is drawn only when it reaches past x or y 383 and starts above 436.
					if(y < 436 && (x + bgwidth > 383 || y + bgheight > 383)) {
						myg.drawImage(bgimg,x,y,this);
					}
				}
			}
		}
	}

	/**
	 * Delete-mode markers: a diamond on the last stone, or the one before a final pass, and,
	 * inside a variation, a double circle on its first move, ringed in red when that point is
	 * empty.
	 */
	public void paintdelmode() {
		int pos;
		if(kifb - haiti > 1 && (pos = cx[b] > 0 ? cx[b] : cx[b - 1]) > 0) {
			paintstone(mymm(pos),mynn(pos),cd[pos] == 1);
			paintkigo(mymm(pos),mynn(pos),cd[pos] == 1);
		}
		int next;
		if(currentnode > 0 && (cx[b] != cx[haiti + 1] || kifb - haiti <= 1)
				&& (next = cx[haiti + 1] > 0 ? cx[haiti + 1] : cx[haiti + 2]) > 0) {
			if(cd[next] == 0) {
				myg.setColor(Color.red);
				myg.drawOval(mymm(next) - 9,mynn(next) - 9,18,18);
			}
			paintmaru(mymm(next),mynn(next),cd[next] == 1);
		}
		paintmypic();
	}

	/**
	 * Draws the board: colour fill with coordinates when no image is used, the grid, star points
	 * on 19 lines, setup stones, marks and then the played stones through bantuke.
	 */
	public void paintgoban() {
		if(!useimg) {
			// Board side: 11 pixels to the first line, 20 per gap and 12 after the last, 383 for
			// 19 lines.
			int side = 11 + 20 * (bansize - 1) + 12;
			myg.setColor(bancolor);
			myg.fillRect(0,0,side,side);
			myg.setColor(zacolor);
			myg.fillRect(0,side,side + 16,14);
			myg.fillRect(side,0,16,side + 12);
			myg.setColor(Color.black);
			myg.setFont(times12);
			// Row numbers run down the right edge from bansize at the top; column letters from
			// yokotable run along the bottom.
			for(int k = bansize; k > 0; k--) {	/*座標*/
				myg.drawString(Integer.toString(k),k > 9 ? side + 2 : side + 5,
						(bansize + 1 - k) * 20 - 4);
				myg.drawString(yokotable.substring(bansize - k,bansize + 1 - k),
						(bansize + 1 - k) * 20 - 12,side + 11);
			}
		} else {
			myg.drawImage(imgs1,0,0,this);
		}
		myg.setColor(linecolor);
		int end = 11 + 20 * (bansize - 1);
		for(int k = 11; k <= end; k += 20) {
			myg.drawLine(k,11,k,end);
			myg.drawLine(11,k,end,k);
		}
		if(bansize == 19) {	/*星*/
			myg.fillRect(70,69,3,5);
			myg.fillRect(69,70,2,3);
			myg.fillRect(72,70,2,3);
			myg.fillRect(70,189,3,5);
			myg.fillRect(69,190,2,3);
			myg.fillRect(72,190,2,3);
			myg.fillRect(70,309,3,5);
			myg.fillRect(69,310,2,3);
			myg.fillRect(72,310,2,3);
			myg.fillRect(190,69,3,5);
			myg.fillRect(189,70,2,3);
			myg.fillRect(192,70,2,3);
			myg.fillRect(190,189,3,5);
			myg.fillRect(189,190,2,3);
			myg.fillRect(192,190,2,3);
			myg.fillRect(190,309,3,5);
			myg.fillRect(189,310,2,3);
			myg.fillRect(192,310,2,3);
			myg.fillRect(310,69,3,5);
			myg.fillRect(309,70,2,3);
			myg.fillRect(312,70,2,3);
			myg.fillRect(310,189,3,5);
			myg.fillRect(309,190,2,3);
			myg.fillRect(312,190,2,3);
			myg.fillRect(310,309,3,5);
			myg.fillRect(309,310,2,3);
			myg.fillRect(312,310,2,3);
		}
		// Setup stones that were captured are not drawn.
		for(int k = haiti; k > 0; k--) {	/*配置石*/
			if(cd[cx[k]] > 0) {
				paintstone(mymm(cx[k]),mynn(cx[k]),cd[cx[k]] == 1);
			}
		}
		// Upper bound of the cells scanned for marks on each board size.
		int last = bansize == 19 ? 419 : bansize == 13 ? 287 : 199;
		for(int k = 22; k < last; k++) {	/*記号*/
			// A mark shows only while the point's colour matches the colour it was stored with.
			if(kigoindx[k] > 0 && kigoindx[k] / 1000 == cd[k]) {
				paintnewkigo(kigoindx[k] % 1000,k);
			}
		}
		if(b > haiti) {
			bantuke();
		}
	}

	/**
	 * Diamond outline, white on black stones and black on white ones.
	 */
	public void paintkigo(int x,int y,boolean white) {	/*ひし形*/
		myg.setColor(white ? Color.white : Color.black);
		int[] xs1 = {x,x - 4,x,x + 4,x};
		int[] ys1 = {y - 4,y,y + 4,y,y - 4};
		int[] xs2 = {x,x - 5,x,x + 5,x};
		int[] ys2 = {y - 5,y,y + 5,y,y - 5};
		myg.drawPolygon(xs1,ys1,5);
		myg.drawPolygon(xs2,ys2,5);
	}

	public void paintleafpass() {
		myg.setColor(mysoftsilver);
		myg.fill3DRect(378,539,20,20,true);
		myg.setColor(Color.black);
		myg.setFont(times16);
		myg.drawString("P",385,556);
	}

	/**
	 * Make-mode tool bar: the first-mover stone before any move, the input-mode buttons with a
	 * blue frame on the active one, and either the mark palette or the reset and back buttons.
	 */
	public void paintmakemode() {
		if(b == haiti) {
			myg.setColor(mysoftsilver);
			myg.fill3DRect(375,400,23,22,true);
			myg.setColor(kurosaki ? Color.black : Color.white);
			myg.fillOval(379,404,14,14);
		}
		myg.setColor(mysoftsilver);
		myg.fill3DRect(285,401,22,20,true);
		myg.fill3DRect(313,401,22,20,true);
		if(macmouse) {
			myg.fill3DRect(341,401,22,20,true);
		}
		myg.setColor(Color.black);
		myg.drawLine(287,407,306,407);
		myg.drawLine(287,414,306,414);
		myg.drawLine(292,402,292,419);
		myg.drawLine(300,402,300,419);
		myg.drawLine(315,407,334,407);
		myg.drawLine(315,414,334,414);
		myg.drawLine(320,402,320,419);
		myg.drawLine(328,402,328,419);
		if(macmouse) {
			myg.drawLine(342,407,361,407);
			myg.drawLine(342,414,361,414);
			myg.drawLine(347,402,347,419);
			myg.drawLine(355,402,355,419);
			myg.fillOval(353,405,4,4);
			myg.fillOval(345,412,4,4);
			myg.fillOval(345,405,4,4);
			myg.fillOval(353,412,4,4);
		}
		myg.fillOval(298,405,4,4);
		myg.fillOval(290,412,4,4);
		myg.setColor(Color.white);
		myg.fillOval(290,405,4,4);
		myg.fillOval(298,412,4,4);
		myg.fillOval(326,405,4,4);
		myg.fillOval(326,412,4,4);
		if(!macmouse) {
			myg.setColor(Color.black);
		}
		myg.fillOval(318,405,4,4);
		myg.fillOval(318,412,4,4);
		myg.setColor(myblue);
		if(tetemode == 1) {
			myg.drawRect(283,399,26,24);
			myg.drawRect(282,398,28,26);
		} else if(tetemode == 3) {
			myg.drawRect(311,399,26,24);
			myg.drawRect(310,398,28,26);
		} else if(tetemode == 2) {
			myg.drawRect(339,399,26,24);
			myg.drawRect(338,398,28,26);
		}
		if(tetemode != 1) {	/*記号表*/
			myg.setColor(tablecolor);
			myg.fill3DRect(188,398,19,32,true);
			myg.setFont(times12);
			for(int k = 7; k > 0; k--) {
				myg.setColor(tablecolor);
				myg.fill3DRect(44 + k * 18,398,19,16,true);
				myg.fill3DRect(44 + k * 18,414,19,16,true);
				myg.setColor(Color.black);
				myg.drawString(tablestr.substring(k - 1,k),49 + k * 18,410);
				myg.drawString(tablestr.substring(k + 7,k + 8),49 + k * 18,426);
			}
			if(!spaceflag) {
				myg.drawString("\u25ce",192,418);
			}
			// The chosen mark's cell is redrawn highlighted, codes below 8 in the top row and the
			// rest in the bottom row.
			if(kigotable > 0) {	/*選択中の記号*/
				int x = 44 + kigotable % 8 * 18;
				int y = kigotable < 8 ? 398 : 414;
				myg.setColor(barcolor);
				myg.fill3DRect(x,y,19,16,true);
				myg.setColor(Color.white);
				myg.drawString(tablestr.substring(kigotable - 1,kigotable),x + 5,y + 12);
			}
			return;
		}
		myg.setColor(mysoftsilver);
		myg.fill3DRect(216,401,28,20,true);
		myg.fill3DRect(244,401,28,20,true);
		myg.setColor(Color.black);
		myg.drawLine(260,405,255,410);
		myg.drawLine(255,410,260,415);
		myg.drawLine(260,406,255,411);
		myg.drawLine(255,411,260,416);
		myg.drawLine(224,405,224,415);
		myg.drawLine(235,405,230,410);
		myg.drawLine(230,410,235,415);
	}

	public void paintmaru(int x,int y,boolean white) {	/*二重丸*/
		myg.setColor(white ? Color.white : Color.black);
		myg.drawOval(x - 6,y - 6,12,12);
		myg.drawOval(x - 3,y - 3,6,6);
	}

	public void paintmypic() {
		myg.setColor(mysoftsilver);
		myg.fill3DRect(326,539,32,20,true);
		myg.setColor(Color.black);
		myg.drawLine(335,546,347,546);
		myg.drawLine(335,550,347,550);
		myg.drawLine(339,543,339,554);
		myg.drawLine(343,543,343,554);
	}

	/**
	 * Show-mode tool bar: navigation buttons shaded lighter when usable, or the auto-play controls
	 * with the delay in seconds; capture, move and setup counts; root and parent buttons when deep
	 * enough; branch hints or the branch count; and the main-line button on another top-level
	 * line.
	 */
	public void paintmytool() {
		if(thflag == 0) {	/*手順ボタン*/
			myg.setColor(b > haiti && !picmode && !changeok && !editok ? mysoftsilver : mysilver);
			myg.fill3DRect(229,397,28,20,true);
			myg.fill3DRect(257,397,28,20,true);
			myg.fill3DRect(285,397,28,20,true);
			myg.setColor(b < kifb && !picmode && !changeok && !editok ? mysoftsilver : mysilver);
			myg.fill3DRect(313,397,28,20,true);
			myg.fill3DRect(341,397,28,20,true);
			myg.fill3DRect(369,397,28,20,true);
			myg.setColor(Color.black);
			myg.drawLine(325,402,330,407);
			myg.drawLine(330,407,325,412);
			myg.drawLine(325,403,330,408);
			myg.drawLine(330,408,325,413);
			myg.drawLine(301,402,296,407);
			myg.drawLine(296,407,301,412);
			myg.drawLine(301,403,296,408);
			myg.drawLine(296,408,301,413);
			myg.drawLine(237,402,237,412);
			myg.drawLine(248,402,243,407);
			myg.drawLine(243,407,248,412);
			myg.drawLine(276,402,276,412);
			myg.drawLine(269,402,264,407);
			myg.drawLine(264,407,269,412);
			myg.drawLine(349,402,349,412);
			myg.drawLine(356,402,361,407);
			myg.drawLine(361,407,356,412);
			myg.drawLine(388,402,388,412);
			myg.drawLine(377,402,382,407);
			myg.drawLine(382,407,377,412);
		} else {	/*自動再生ボタン*/
			myg.setColor(bgcolor);
			myg.fill3DRect(257,397,28,20,true);
			myg.setColor(mysoftsilver);
			myg.fill3DRect(285,397,28,20,true);
			myg.fill3DRect(313,397,28,20,true);
			myg.setColor(thflag == 2 ? mysilver : mysoftsilver);
			myg.fill3DRect(341,397,28,20,true);
			myg.setColor(thflag == 1 ? mysilver : mysoftsilver);
			myg.fill3DRect(369,397,28,20,true);
			myg.setColor(Color.black);
			myg.setFont(times18b);
			// The delay is shown in whole seconds.
			myg.drawString(Integer.toString(autospeed / 1000),267,414);
			myg.drawString("-",295,414);
			myg.drawString("+",323,414);
			myg.drawLine(357,402,352,407);
			myg.drawLine(352,407,357,412);
			myg.drawLine(357,403,352,408);
			myg.drawLine(352,408,357,413);
			myg.drawLine(381,402,386,407);
			myg.drawLine(386,407,381,412);
			myg.drawLine(381,403,386,408);
			myg.drawLine(386,408,381,413);
		}
		myg.setColor(Color.white);
		myg.fillOval(180,402,14,14);
		myg.setColor(Color.black);
		myg.fillOval(133,402,14,14);
		myg.drawLine(184,406,190,412);
		myg.drawLine(190,406,184,412);
		myg.setColor(Color.white);
		myg.drawLine(137,406,143,412);
		myg.drawLine(143,406,137,412);
		myg.setColor(mysoft);
		myg.fillRect(151,401,25,15);
		myg.fillRect(198,401,25,15);
		myg.fillRect(25,401,28,16);
		myg.fillRect(77,401,26,16);
		myg.setFont(times14);
		myg.setColor(mygreen);
		// Numbers shift left by digit count to stay right-aligned.
		myg.drawString(Integer.toString(wwstone),wwstone > 99 ? 153 : wwstone > 9 ? 156 : 160,414);
		myg.drawString(Integer.toString(bbstone),bbstone > 99 ? 200 : bbstone > 9 ? 203 : 207,414);
		// Move count of the current line, with the setup count beside it.
		int moves = kifb - haiti;
		myg.drawString(Integer.toString(moves),moves > 99 ? 29 : moves > 9 ? 32 : 36,414);
		myg.drawString(Integer.toString(haiti),haiti > 99 ? 80 : haiti > 9 ? 83 : 87,414);
		myg.setColor(barcolor);
		myg.drawRect(150,400,26,16);
		myg.drawRect(197,400,26,16);
		myg.drawRect(25,400,28,17);
		myg.drawRect(77,400,26,17);
		myg.fillRect(8,400,17,18);
		myg.fillRect(60,400,17,18);
		myg.setColor(Color.white);
		myg.setFont(times12);
		myg.drawString("\u25a1",11,413);
		myg.drawString("\u25b3",64,413);
		if(!picmode) {
			if(currentlevel > 0) {
				myg.setColor(mysoftsilver);
				myg.fill3DRect(326,495,32,20,true);
				myg.setColor(Color.black);
				myg.drawLine(341,500,341,510);
				myg.drawLine(333,510,349,510);
			}
			if(currentlevel > 1) {
				myg.setColor(mysoftsilver);
				myg.fill3DRect(358,495,32,20,true);
				myg.setColor(Color.black);
				myg.drawLine(368,509,384,509);
				myg.drawLine(368,509,368,499);
				myg.drawLine(368,499,365,502);
				myg.drawLine(368,499,371,502);
			}
		}
		// With hints on, readchild3 draws the letters on the board.
		if(leafhint) {
			readchild3(true);
		} else if(currentchildcount > 0) {
			if(picmode) {
				paintmypic();
				if(passflag > 0) {
					paintleafpass();
				}
				readchild3(true);
			} else {	/*分岐の数*/
				myg.setColor(mysoftsilver);
				myg.fill3DRect(326,539,32,20,true);
				myg.setColor(mysoft);
				myg.fill3DRect(359,540,19,19,true);
				myg.setColor(mygreen);
				myg.setFont(times16);
				myg.drawString(Integer.toString(currentchildcount),366,556);
				myg.setColor(Color.black);
				myg.drawLine(332,545,348,545);
				myg.drawLine(348,545,348,555);
				myg.drawLine(348,555,345,552);
				myg.drawLine(348,555,351,552);
			}
		}
		// rootnode above 0 means a top-level line other than the main one is shown; the button
		// returns to the main line.
		if(rootnode > 0 && !picmode) {
			myg.setColor(mysoftsilver);
			myg.fill3DRect(326,517,32,20,true);
			myg.setColor(Color.black);
			myg.drawOval(338,524,6,6);
			myg.drawOval(335,521,12,12);
		}
	}

// kigo 1-7: marks, 9-15: labels A-G
public void paintnewkigo(int kigo,int indx) {
// Marks on empty points are blue and bold; on stones they take the stone's contrasting colour, and
// mm and nn shift per symbol.
int kcol = cd[indx]; String kigostr = ""; int mm = mymm(indx) - 6; int nn = mynn(indx) + 6;
if (kcol == 0) {myg.setColor(Color.blue); myg.setFont(times17b); --mm; ++nn; }
else { myg.setColor((kcol == 1) ? Color.white: Color.black); myg.setFont(times14); }
if (kigo == 1) { kigostr = "\u25a1"; }
else if (kigo == 2) { kigostr = "\u2606"; --nn; }
else if (kigo == 3) { kigostr = "\u25cb"; }
else if (kigo == 4) { kigostr = "\u25bd"; }
else if (kigo == 5) { kigostr = "\u25b3"; --nn; }
else if (kigo == 6) { kigostr = "\u25c7"; }
else if (kigo == 7) { kigostr = "\u00d7"; }
else { ++mm;
 if (kigo == 9) { kigostr = "\uff21"; --nn; }
 else if (kigo == 10) { kigostr = "\uff22"; ++mm; }
 else if (kigo == 11) { kigostr = "\uff23"; }
 else if (kigo == 12) { kigostr = "\uff24"; }
 else if (kigo == 13) { kigostr = "\uff25"; }
 else if (kigo == 14) { kigostr = "\uff26"; ++mm; }
 else if (kigo == 15) { kigostr = "\uff27"; }
}
myg.drawString(kigostr,mm,nn);
}

/**
 * c true draws black: the stone image, or an 18-pixel disc centred on the point.
 */
public void paintstone(int x,int nn,boolean c) {
if (useimg) myg.drawImage((c==true?imgs2:imgs3),x-9,nn-9,this);
else { myg.setColor((c)?Color.black:Color.white); myg.fillOval(x-9,nn-9,18,18); }
}

/**
 * Draws the bottom buttons and their labels in the language set by the lang parameter, after the
 * tool bar for the mode; a button is shaded lighter when its action is available.
 */
public void paintwork() {
myg.setColor(bgcolor); myg.fill3DRect(316,494,83,22,true);
myg.fill3DRect(316,516,83,22,true); myg.fill3DRect(316,538,83,22,true);
if (showmode) { paintmytool(); } else { paintmakemode(); }
myg.setColor((delmode)?mysilver:mysoftsilver); myg.fill3DRect(237,494,80,22,true);
myg.setColor((thflag==0&&picmode==false&&changeok==false&&editok==false)?mysoftsilver:mysilver); myg.fill3DRect(158,494,80,22,true);
myg.setColor((thflag==0&&picmode==false&&changeok==false&&editok==false)?mysoftsilver:mysilver); myg.fill3DRect(79,494,80,22,true);
myg.setColor((thflag==0&&picmode==false&&changeok==false&&editok==false)?mysoftsilver:mysilver); myg.fill3DRect(0,494,80,22,true);
myg.setColor((showmode&&picmode==false&&changeok==false&&editok==false)?mysoftsilver:mysilver); myg.fill3DRect(237,516,80,22,true);
myg.setColor((thflag==0&&showmode&&picmode==false&&changeok==false&&editok==false)?mysoftsilver:mysilver); myg.fill3DRect(158,516,80,22,true);
myg.setColor((thflag==0&&showmode&&picmode==false&&changeok==false)?mysoftsilver:mysilver); myg.fill3DRect(79,516,80,22,true);
myg.setColor((thflag==0&&showmode&&picmode==false&&changeok==false&&editok==false)?mysoftsilver:mysilver); myg.fill3DRect(0,516,80,22,true);
myg.setColor((thflag==0&&picmode==false&&changeok==false&&editok==false)?mysoftsilver:mysilver); myg.fill3DRect(237,538,80,22,true);
myg.setColor((thflag==0&&showmode&&picmode==false&&changeok==false&&editok==false)?mysoftsilver:mysilver); myg.fill3DRect(158,538,80,22,true);
myg.setColor((thflag==0&&showmode&&picmode==false&&editok==false&&currentnode>0)?mysoftsilver:mysilver); myg.fill3DRect(79,538,80,22,true);
myg.setColor((thflag==0&&showmode&&picmode==false&&changeok==false&&editok==false)?mysoftsilver:mysilver); myg.fill3DRect(0,538,80,22,true);
myg.setColor(Color.black); myg.setFont(times16);
if (islangjpn) {
myg.drawString((sendflag==false)?"\u68cb\u8b5c\u51fa\u529b":"\u68cb\u8b5c\u9001\u4fe1",8,512);
myg.drawString("\u8ffd\u52a0",22,534); myg.drawString("\u524a\u9664",22,556);
myg.drawString((showmode==true)?"\u5143\u306b\u623b\u3059":"\u518d\u73fe\u5c40\u9762",88,512);
myg.drawString((editok==false)?"\u30b3\u30e1\u30f3\u30c8":"Ok\uff5cNo",93,534);
myg.drawString((changeok==false)?"\u5165\u66ff":"Ok\uff5cNo",(changeok==false)?100:93,556);
myg.drawString("\u30d1\u30b9",180,512); myg.drawString("\u6b21\u624b",180,534); myg.drawString("\u8aad\u8fbc",180,556);
myg.drawString("\u756a\u53f7\u8868\u793a",245,512);
myg.drawString((thflag>0)?"\u81ea\u52d5\u89e3\u9664":"\u81ea\u52d5",(thflag>0)?244:260,534);
myg.drawString((showmode)?"\u518d\u751f":"\u4f5c\u6210",260,556); }
else {
myg.drawString((sendflag==false)?"SGF":"Send",21,512);
myg.drawString("ADD",20,534); myg.drawString("DEL",21,556);
myg.drawString((showmode==true)?"Reset":"CALL",98,512);
myg.drawString((editok==false)?"EDIT":"Ok\uff5cNo",(editok==false)?100:93,534);
myg.drawString((changeok==false)?"SWAP":"Ok\uff5cNo",(changeok==false)?97:93,556);
myg.drawString("Pass",182,512); myg.drawString("Hint",182,534); myg.drawString("READ",177,556);
myg.drawString("Num",259,512);
myg.drawString((thflag>0)?"Stop":"Auto",258,534);
myg.drawString((showmode)?"Show":"Make",257,556); }
}

/**
 * Fetches the record named by paramoves and replaces paramoves with its lines joined without line
 * breaks; on failure paramoves keeps the name and a message goes to the text area.
 */
public void paramovesinput() {
try {
URL paramurl;
// A value containing '/' whose first two characters are not dots is used as a full URL; others are
// resolved against the code base.
if (paramoves.indexOf("/") != -1 && paramoves.charAt(0)!= '.' && paramoves.charAt(1)!= '.') { paramurl = new URL(paramoves); }
else { paramurl = new URL(getCodeBase(),paramoves); }
BufferedReader paramoutput = new BufferedReader(new InputStreamReader(paramurl.openStream()));
String paramstr = "";
String paramrow; while((paramrow=paramoutput.readLine()) != null) { paramstr += paramrow; }
paramoves = paramstr;
paramoutput.close();
}
catch (FileNotFoundException e) { ta1.setText("\u68cb\u8b5c\u304c\u898b\u4ed8\u304b\u308a\u307e\u305b\u3093"); }
catch (IOException e) { ta1.setText("\u30a8\u30e9\u30fc\u3042\u308a"); }
}

/**
 * True when move tempb is a pass or its stone was captured by a later move among the current
 * capture records.
 */
public boolean passhama(int tempb) {
if (cx[tempb] == 0) return true;
for (int i=1;i<=hama;i++) { if (tempb < bk[i]/10000 && cx[tempb] == bk[i]%10000/10) return true; }
return false;
}

/**
 * Refreshes currentchildcount and, with hints on, redraws them; skipped outside show mode, in
 * delete mode and past newleaf.
 */
public void readchild1() {
if (showmode == false || delmode == true || b>= newleaf) return;
currentchildcount = readchild2();
if (leafhint == false) return;
if (passflag > 0) { passflag = 0; }
readchild3(true);
}

/**
 * Counts the variations branching after move currentindx of the current node.
 */
public int readchild2() {
if (nodecount == 0) return 0; int count = 0;
int advcount = (currentnode == 0 && myadsuu > 0)?myadsuu:0;
for (int i=1;i<=nodecount;i++) {
if (nodeinfo[i]%1000000 == currentnode*1000+currentindx-haiti+advcount) { ++count; }
}
return count;
}

/**
 * Draws branch hints: letters from B on each variation's first point and A on the stored next
 * move, plus the P button when a variation or the next move is a pass, recorded in passflag. With
 * show false nothing is drawn and a pass sets passflag to 0; with salala the letters are shuffled.
 */
public void readchild3(boolean show) {
if (b >= newleaf) return; int count = 0;
boolean childnot = true;
int advcount = (currentnode == 0 && myadsuu > 0)?myadsuu:0;
myg.setFont(times18b); myg.setColor(leafcolor);
for (int i=1;i<=nodecount;i++) {
if (nodeinfo[i]%1000000 == currentnode*1000+currentindx-haiti+advcount) {
childnot = false;
// A variation starting with a pass gets the P button, and its node number goes to passflag.
int temppos = nodecx[i][1]; if (temppos == 0) {
if (show==true) { passflag = i; paintleafpass(); myg.setFont(times18b); myg.setColor(leafcolor); }
else passflag = 0;
}
else { int mm = mymm(temppos); int nn = mynn(temppos);
if (show==true) {
// With salala the points are collected here and labelled after shuffling.
if (salala==true) salalayon[count] = temppos;
else { if (count == 0) ++mm; myg.drawString(yokotable.substring(count+1,count+2),mm-6,nn+7); }
++count; }
}}}
// With noleafnohint and no variations here, the next move gets no hint.
if (childnot == true && leafhint==true && noleafnohint==true) return;
if (b<kifb) {
int tempmove;
if ((tempmove=cx[b+1]) == 0) {
// A pass as the stored next move sets passflag to 1000+currentnode, so the P button follows the
// stored line.
if (show==true) { passflag = 1000+currentnode; paintleafpass(); myg.setFont(times18b); myg.setColor(leafcolor); }
else passflag = 0;
}
else { int mm = mymm(cx[b+1]); int nn = mynn(cx[b+1]);
if (show==true) {
// The next stored move joins the shuffle only when a variation exists; otherwise it gets its A
// directly.
if (salala==true&&count>0) { salalayon[count] = cx[b+1]; ++count; }
else myg.drawString(yokotable.substring(0,1),mm-6,nn+6); }
}}
// shuffle the hint labels randomly
if (show==true && salala==true && count > 1) {
for (int i=25;i>=0;i--) salalatmp[i] = 0;
int tempn,tempm;
// Each round draws r in 0..i-1 and gives value i to the r-th still-free slot, so the slots end up
// with a random order of 1..count; with count 2 and r 0 first, slot 0 gets 2 and slot 1 gets 1.
for (int i=count;i>0;i--) {
tempn = myrandom(i);
tempm = -1;
for (int j=0;j<count;j++) {
if (salalatmp[j] == 0) ++tempm;
if (tempm == tempn && salalatmp[j]==0) {
salalatmp[j] = i; break; }
}
}
for (int i=0;i<count;i++) {
// Value v labels its point with yokotable letter v-1.
int temppos = salalayon[i]; int salint = salalatmp[i]-1; if (salint<0) salint = 0;
int mm = mymm(temppos)+((salint==1)?1:0); int nn = mynn(temppos);
myg.drawString(yokotable.substring(salint,salint+1),mm-6,nn+7);
}}
}

/**
 * Board click in hint mode: the stored next move steps forward, a variation's first point enters
 * it, and with hints on any other point is played as a new move that starts free input.
 */
public void readchild4() {
int xpos = setmym();
// b below newleaf-1 means no new moves have been entered yet.
if (b < newleaf-1) {
if (b < kifb && xpos==cx[b+1]) { clickmain(); return; }
int advcount = (currentnode == 0 && myadsuu > 0)?myadsuu:0;
for (int i=1;i<=nodecount;i++) {
if (nodeinfo[i]%1000000 == currentnode*1000+currentindx-haiti+advcount && nodecx[i][1] == xpos) { clickleaf(i); return; }
}}
if (leafhint) {
int tempb = b;
makemove();
if (tempb != b) setnewleaf();
}}

/**
 * Marks the first newly entered move: newleaf takes b once, after which zensin stops at newleaf-2
 * and the branch hints stay off; currentindx becomes the move before.
 */
public void setnewleaf() {
if (newleaf == 500) newleaf = b; if(b <= newleaf) { currentindx = b; --currentindx; if(passflag > 0) { passflag = 0; } }
}

/**
 * Reads AS[n,m]: when n exceeds the setup count, the difference becomes myadsuu, and m becomes
 * startnum, the number shown on the first move; each part may be up to three characters. AS[5,1]
 * with 2 setup stones gives myadsuu 3.
 */
public void readhaitinum() {
int begin;
if ((begin=paramoves.indexOf("AS[")) < 0) return;
meseyon2 = paramoves.substring(begin);
int pos;
if ((pos=meseyon2.indexOf(",")) <= -1) return;
String advcount = meseyon2.substring(3,pos); if (advcount.length() > 3) return;
meseyon2 = meseyon2.substring(pos);
if ((pos=meseyon2.indexOf("]")) <= -1) return;
meseyon2 = meseyon2.substring(1,pos); if (meseyon2.length() > 3) return;
int advrate = Integer.parseInt(advcount);
if (advrate > haiti) { myadsuu = advrate - haiti; }
startnum = Integer.parseInt(meseyon2);
}

/**
 * Reads each mark property into kigoindx as stone colour*1000 + code, 1..7 for shapes and 9..15
 * for labels.
 */
public void readkifukigo() {
readkifukigo2("SQ[",1); readkifukigo2("ST[",2); readkifukigo2("CR[",3); readkifukigo2("RT[",4);
readkifukigo2("TR[",5); readkifukigo2("LO[",6); readkifukigo2("MA[",7); readkifukigo3();
}

/**
 * Reads the "[xy]" values after the first occurrence of header, stopping at the first value of
 * another form or at the end of the text.
 */
public void readkifukigo2(String header,int kigo) {
int ypos=paramoves.indexOf(header);
if (ypos > -1) { yon1 = paramoves.substring(ypos+2);
int yonl = yon1.length();
for (int b2=0;;) {
if (yon1.charAt(b2) != '[' || yon1.charAt(b2+3) != ']') return;
int tempcd = cctable(yon1.charAt(b2+1),yon1.charAt(b2+2));
// The mark takes the colour of its point when read, so one on a setup stone shows only while that
// stone is there.
if (tempcd > 0) kigoindx[tempcd] = cd[tempcd]*1000 + kigo;
b2 += 4; if (b2+1 > yonl) return;
}}}

/**
 * LB values have the form "[xy:L]"; the letter minus 56 gives the code, so 'A' becomes 9.
 */
public void readkifukigo3() {
int lbpos = paramoves.indexOf("LB[");
if (lbpos <= 0) return; yon1 = paramoves.substring(lbpos+2);
int yonl = yon1.length();
for (int b2=0;;) {
if (yon1.charAt(b2) != '[' || yon1.charAt(b2+5) != ']') return;
int tempcd = cctable(yon1.charAt(b2+1),yon1.charAt(b2+2));
if (tempcd > -1) kigoindx[tempcd] = cd[tempcd]*1000 + yon1.charAt(b2+4)-56;
b2 += 6; if (b2+1 > yonl) return;
}}

/**
 * Shows the current move's comment, or the opening message at the start of the main line, followed
 * by time data when the move has any.
 */
public void readmovemese() {
if (showmode==false||delmode==true) return;
int advcount = (currentnode == 0 && myadsuu > 0)?myadsuu:0;
int temp=movemese2[currentnode][b-haiti+advcount];
if (temp == 0) {
// Without a comment, time data is still shown.
if (movetime[b] != 0 || leftmovetime[b] != 0) { readwinginfo2(); return; }
// On the main line, at the end of a line or on a pass the text is left as it is, except at the
// start, which shows the opening message.
if (currentlevel <= 0 || b==kifb || cx[b] == 0) {
if (currentnode==0 && b==haiti) ta1.setText(startupmessage);
return;
}
ta1.setText(""); return;
}
int tempmm = movemese2[currentnode][b-haiti+advcount]/10000;
ta1.setText(mesestr.substring(tempmm,tempmm+movemese2[currentnode][b-haiti+advcount]%10000));
readwinginfo2();
}

/**
 * Parses paramoves: normalizes the text, reads game info and setup stones, marks, AS and the node
 * tree, then works out haiti, kifb, the first mover and node 0's header, and composes the opening
 * message. Returns false when neither stones nor moves were read.
 */
public boolean readmovesdata() {
paramoves = fixstr(paramoves); readsgfinfo();
// tempb is the setup count plus node 0's stored moves, advance moves included.
haiti = kurohaiti + sirohaiti; readkifukigo(); readhaitinum(); int tempb = haiti; readsgftree(); tempb += nodecx[0][0]%1000;
// Advance moves join the start position, and the first mover flips when their count is odd; with
// no moves beyond the setup stones myadsuu is dropped.
if (myadsuu > 0) { if (tempb > this.haiti) { this.haiti += myadsuu; if (kurosaki==true) kurosaki = (myadsuu%2==0); else kurosaki = (myadsuu%2==1); }
else myadsuu = 0; }
// Trailing passes are not counted in kifb.
if (tempb == 0) return false; while (cx[tempb]==0 && --tempb != 0);
kifb = tempb; bkfb = kifb; roothaiti = this.haiti;
// Top-level lines read with the plain setup offset now start after the advance moves and carry
// myadsuu, the form addkifustr1 writes as separate games.
if (myadsuu > 0) { for (int i=1;i<=nodecount;i++) { if (nodeinfo[i] == (kurohaiti + sirohaiti)*1000000) { nodeinfo[i] = this.haiti*1000000 + myadsuu; }}}
// Node 0's header: first mover and the count of main moves after the start position.
nodeinfo[0] = this.haiti*1000000; nodecx[0][0] = (kurosaki)?1000+bkfb-this.haiti:5000+bkfb-this.haiti;
if (kifb == this.haiti) { kurosaki = kurofirst; nodecx[0][0] = (kurosaki)?1000:5000; }
// readsgfinfo left the game info line in the text area; it becomes motomese.
hasgameinfo = (ta1.getText().length()>0)?true:false; if (hasgameinfo) motomese = ta1.getText();
if (startupmessage.equals("G") == false) ta1.setText(motomese+((hasgameinfo==true)?"\n"+startupmessage:startupmessage));
else { if (this.haiti>0) { String kstr = (kurosaki)?"\u25cf":"\u25cb";
 ta1.setText(motomese+((hasgameinfo==true)?"\n++ "+kstr+" ++  |    AdvanceMoves : "+Integer.toString(this.haiti)+"    |    MainMoves : "+Integer.toString(kifb-this.haiti):"++ "+kstr+" ++  |    AdvanceMoves : "+Integer.toString(this.haiti)+"    |    MainMoves : "+Integer.toString(kifb-this.haiti)));
} else { ta1.setText(motomese+((hasgameinfo==true)?"\n MainMoves : "+Integer.toString(kifb):" MainMoves : "+Integer.toString(kifb)));
}}
startupmessage = ta1.getText();
currentindx = this.haiti; currentchildcount = readchild2();
fixforekifustr(); return true;
}

	/**
	 * Parses one node from sgftree2, the unread rest of the record, into nodecx[nodecount] and
	 * movemese2, consuming the text as it goes; paraindx tracks the same position in paramoves so
	 * comments are copied from there. Each "(" met before the next ';' and ')' opens a child node,
	 * read by recursion.
	 */
	public void readmyleaf(){
		boolean blackorwhite = false;	//黒先手か
		int movenext,movenext2,myindex,moveadd,moveaddc,trialcount;
		trialcount = nodecount;
		
		// The first mover is whichever of B[ and W[ appears first in the rest of the text.
		movenext = sgftree2.indexOf("B[");
		moveaddc = sgftree2.indexOf("W[");	//コメントにBやWがある可能性あるが絞込みにも使えるので放おっとく。
		if(movenext < 0)
			blackorwhite = false;
		else if(moveaddc < 0)
			blackorwhite = true;
		else if(movenext < moveaddc)
			blackorwhite = true;
		else 
			blackorwhite = false;
		
		nodecx[trialcount][0] = (blackorwhite ? 1000 : 5000) + (nodelevel*10000);
		myindex = 0;
		while(true){
			movenext = sgftree2.indexOf( ((myindex % 2 == 0) == blackorwhite) ? "B[" : "W[" );
			// The main line ends when no move of the expected colour remains.
			if((movenext < 0) && (trialcount == 0))break;
			if(myindex == 0){	//初コメ処理
				moveadd = sgftree2.indexOf("C[");
				if((moveadd > -1)&&(moveadd < movenext)){	//最初の手より前のコメント
					meseyon3 = sgftree2.substring(moveadd);
					movenext2 = meseyon3.indexOf("]");
					if(movenext2 > -1){
						// A comment before the first move goes to slot 0.
						movemese2[trialcount][0] = mesestr.length()*10000 + movenext2 - 2;
						mesestr = mesestr + paramoves.substring(moveadd + paraindx + 2, moveadd + paraindx + movenext2);
						sgftree2 = sgftree2.substring(moveadd + movenext2);
						paraindx = paraindx + moveadd + movenext2;
						movenext = sgftree2.indexOf(blackorwhite ? "B[" : "W[");	// the first move lies past the comment now
					}
				}
			}
			
			// Offset just before move myadsuu+1 in paramoves, where the header is cut when advance
			// moves exist.
			if((myadsuu > 0) && (trialcount == 0) && (myindex == myadsuu) ){
				myadindx = paraindx + movenext -1;
			}
			
			
			//ここで通常の着手動作（ノートへの記録）
			nodecx[trialcount][++myindex] = cctable(sgftree2.charAt(movenext + 2), sgftree2.charAt(movenext + 3)); 
			if(sgftree2.charAt(movenext + 2) == ']') movenext -= 2;	// a pass written B[] is two characters shorter than B[tt]
			sgftree2 = sgftree2.substring(movenext + 4);	//あとを準備。
			paraindx = paraindx + movenext + 4;
			
		//さらに着手コメントを記録。
			if(trialcount == 0){
			   // Time data is read for main-line moves only.
			   readwinginfo(myindex+haiti, ((myindex % 2) > 0) == blackorwhite);	//haitiは無条件でたす。
			}
			movenext = sgftree2.indexOf("C[");
			// A comment belongs to this move only when it comes before the next node and the next
			// ')'.
			if((movenext > -1)&&( (sgftree2.indexOf(";") < 0)||(movenext < sgftree2.indexOf(";")))&&(movenext < sgftree2.indexOf(")")) ){//かつ次の手ではなくて
				meseyon3 = sgftree2.substring(movenext);
				movenext2 = meseyon3.indexOf("]");
				if(movenext2 > -1){
					// Packs start offset in mesestr*10000 + text length, where length is the
					// distance to ']' minus the two chars of "C["; offset 120 with "xyz" gives
					// 1200003.
					movemese2[trialcount][myindex] = mesestr.length()*10000 + movenext2 - 2;
					mesestr = mesestr + paramoves.substring(movenext + paraindx + 2, movenext + paraindx + movenext2);
					sgftree2 = sgftree2.substring(movenext + movenext2);
					paraindx = paraindx + movenext + movenext2;
				}
			}
			
			//分枝処理とノードインデックスアップ。
			while(((movenext = sgftree2.indexOf("(") ) >-1 ) && (movenext < sgftree2.indexOf(";")) && (movenext < sgftree2.indexOf(")")) ){
				// A main line that ends on the last advance move: the header runs up to its first "(".
				if((myadsuu > 0) && (nodecount == 0) && (myindex == myadsuu)) myadindx = paraindx + movenext;
				nodecount++;	//次の枝は。
				nodelevel++;
				// Node numbers stop at 149, the last slot of the node arrays.
				if(nodecount > 149) nodecount = 149;	//枝リーク防止のため。
				// A child starts at its parent's start plus the moves before the branch: a branch
				// after move 12 of node 0 starting at 0 gives 12000012.
				nodeinfo[nodecount] = ( ( nodeinfo[trialcount]/1000000 + myindex ) * 1000000) + (trialcount*1000) + myindex;
				sgftree2 = sgftree2.substring(movenext);//"("からとる
				paraindx = paraindx + movenext;
				readmyleaf();
				nodelevel--;
			}
			// No further ';' ends the record; a ')' before the next ';' closes this node and is
			// consumed.
			if( (movenext = sgftree2.indexOf(";") ) < 0 )break;
			else if( (movenext > (movenext2 = sgftree2.indexOf(")")) )){	//こんどは)だけの場合。「 B[po]) 」
				sgftree2 = sgftree2.substring(movenext2 + 1);//")"の次から取る
				paraindx = paraindx + movenext2 + 1;
				break;
			}
		}
		// The move count is added to the header once the node is complete.
		nodecx[trialcount][0] = nodecx[trialcount][0] + myindex;
	}

	/**
	 * Reads the root properties of paramoves (size, setup stones, players, handicap, date, result,
	 * place, event, name, round, time settings, first mover, display flags and the opening
	 * comment) and writes the known values into the text area as one info line.
	 */
	public void readsgfinfo(){
		int movenext1,movenext2,i,k,j;
		j = 0;
		//盤面サイズはSZ[19]
		if((movenext1 = paramoves.indexOf("SZ[")) > -1){
			meseyon2 = paramoves.substring(movenext1 + 3);
			if((movenext2 = meseyon2.indexOf("]")) > -1){
				i = Integer.parseInt(meseyon2.substring(0,movenext2));
				if((i != bansize)&&( i==19 || i==13 || i==9)){
					bansize = i;
					if(bansize != 19) useimg = false;
					for(j = 0;j < 441 ;j++){
						if((j / 21 == 0) || (j / 21 > bansize) || (j % 21 == 0) || (j % 21 > bansize)){
							td[j]  = cd[j] = -50;	//盤外。
						}else{
							td[j]  = cd[j] = 0;	//盤内
						}
					}
				}
			}
		}
		
		//AWとAB [po][np][nn][pn]...
		
		if((kurohaiti == 0) && (sirohaiti == 0)){	//置き石
			j= i= 0;
			if((movenext1 = paramoves.indexOf("AB[")) > -1){
				meseyon2 = paramoves.substring(movenext1 + 2);
				for(i = 0;meseyon2.charAt(i) == '[' && meseyon2.charAt(i + 3) == ']';i=i+4){
					k = cctable(meseyon2.charAt(i + 1), meseyon2.charAt(i + 2));
					if(k > 0){
						cx[++j] = k;
						cd[k] = 1;	//内部用の黒は１、白は５。
						motostone[j] = 1000+k;
						kurohaiti++;
					}
					if(meseyon2.charAt(i + 4) == ')') break;
					if(meseyon2.charAt(i + 4) != '[') i++;
				}
			}
			if((movenext1 = paramoves.indexOf("AW[")) > -1){
				meseyon2 = paramoves.substring(movenext1 + 2);
				for(i = 0;meseyon2.charAt(i) == '[' && meseyon2.charAt(i + 3) == ']';i=i+4){
					k = cctable(meseyon2.charAt(i + 1), meseyon2.charAt(i + 2));
					if(k > 0){
						cx[++j] = k;
						cd[k] = 5;	
						motostone[j] = 5000+k;
						sirohaiti++;
					}
					if(meseyon2.charAt(i + 4) == ')') break;
					if(meseyon2.charAt(i + 4) != '[') i++;
				}
			}
		}
		
		//Player Black PB[] Player White PW[]
		if((movenext1 = paramoves.indexOf("PB[")) > -1){
			meseyon2 = paramoves.substring(movenext1);
			if((movenext2 = meseyon2.indexOf("]")) > 3)
				kuroname = meseyon2.substring(3,movenext2);
		}
			
		if((movenext1 = paramoves.indexOf("PW[")) > -1){
			meseyon2 = paramoves.substring(movenext1);
			if((movenext2 = meseyon2.indexOf("]")) > 3)
				sironame = meseyon2.substring(3,movenext2);
		}
			
		//ハンディ(数字以外ならそのまま表示する)
		if((movenext1 = paramoves.indexOf("HA[")) > -1){
			meseyon2 = paramoves.substring(movenext1);
			if((movenext2 = meseyon2.indexOf("]")) > 3){
				meseyon2 = meseyon2.substring(3,movenext2);//3目あけて、かえした。
				int strcount = meseyon2.length();
				j=0;
				while(j < strcount && myisdigit(meseyon2.charAt(j)) >= 0 )j++;
				if(j == strcount){//数字しかない
					i = Integer.parseInt(meseyon2);
					if(i == 1)gamewari = "定 先";
					else if(i > 1)gamewari = Integer.toString(i) + " 子局";
					else gamewari = "互 先";
				}else gamewari = meseyon2;
			}
		}

		//日付
		if((movenext1 = paramoves.indexOf("DT[")) > -1){
			meseyon2 = paramoves.substring(movenext1);
			if((movenext2 = meseyon2.indexOf("]")) > 3){
				hituke = meseyon2.substring(3,movenext2);//3目あけて、かえした。
				if(hituke.length() > 10)
					hituke = hituke.substring(0,((hituke.charAt(8) == ' ') ? 8 : 10) );
			}							
		}
		//対局結果
		if((movenext1 = paramoves.indexOf("RE[")) > -1){
			meseyon2 = paramoves.substring(movenext1);
			if((movenext2 = meseyon2.indexOf("]")) > 3){
				meseyon2 = meseyon2.substring(3,movenext2);//3目あけて、かえした。
				if(meseyon2.charAt(0) == '-'){
					kekka = "勝負不明";
				}else if(meseyon2.charAt(0) == '0'){
					kekka = "持碁";
				}else if(meseyon2.charAt(0) == 'B'){
					if(meseyon2.startsWith("W",1)){
						kekka = "持碁";
					}else if(meseyon2.startsWith("R",2)){
						kekka = "黒中押勝";
					}else{
						kekka = "黒 " + sgfmokusuu() + "勝";
					}
				}else if(meseyon2.charAt(0) == 'W'){
					if(meseyon2.startsWith("R",2)){
						kekka = "白中押勝";
					}else{
						kekka = "白 " + sgfmokusuu() + "勝";
					}
				}else{
					kekka = meseyon2;
				}								
			}
		}
				
		//対局場所(PC)
		k = i = 0;
		
		if((movenext1 = paramoves.indexOf("PC[")) > -1){
			meseyon2 = paramoves.substring(movenext1);
			i = movenext1 + 3;
			if((movenext2 = meseyon2.indexOf("]")) > 3){
				gameplace = meseyon2.substring(3,movenext2);
			}
		}
		
		//イベント名(EV)
		if((movenext1 = paramoves.indexOf("EV[")) > -1){
			meseyon2 = paramoves.substring(movenext1);
			if((movenext2 = meseyon2.indexOf("]")) > 3){
				eventname = meseyon2.substring(3,movenext2);
			}
		}
		
		//対局名(GN)
		if((movenext1 = paramoves.indexOf("GN[")) > -1){
			meseyon2 = paramoves.substring(movenext1);
			if((movenext2 = meseyon2.indexOf("]")) > 3){
				gamename = meseyon2.substring(3,movenext2);
			}
		}
		
		//ラウンド(RO)
		if((movenext1 = paramoves.indexOf("RO[")) > -1){
			meseyon2 = paramoves.substring(movenext1);
			if((movenext2 = meseyon2.indexOf("]")) > 3){
				gameround = meseyon2.substring(3,movenext2);
			}
		}
		
		//持ち時間
		if((movenext1 = paramoves.indexOf("TM[")) > -1){
			meseyon2 = paramoves.substring(movenext1);
			if((movenext2 = meseyon2.indexOf("]")) > 3){
				meseyon2 = meseyon2.substring(3,movenext2);//３目あけて返す。
				int strcount = meseyon2.length();
				j=0;
				while(j < strcount && myisdigit(meseyon2.charAt(j)) >= 0 )j++;
				if(j == strcount){//数字しかない
					gamezikan = Integer.parseInt(meseyon2);
				}
			}
		}
			
		//秒数と手数
		if((movenext1 = paramoves.indexOf("OP[")) > -1){
			meseyon2 = paramoves.substring(movenext1);
			if((movenext2 = meseyon2.indexOf("]")) > 3){
				meseyon2 = meseyon2.substring(3,movenext2);//３目あけて返す。
				tanitime = Integer.parseInt(meseyon2);
			}
		}
			
		if((movenext1 = paramoves.indexOf("OM[")) > -1){
			meseyon2 = paramoves.substring(movenext1);
			if((movenext2 = meseyon2.indexOf("]")) > 3){
				meseyon2 = meseyon2.substring(3,movenext2);//３目あけて返す。
				tanimove = Integer.parseInt(meseyon2);
			}
		}
		
		//最初の手番：Bな's黒始まり。
		if((movenext1 = paramoves.indexOf("NE[")) > -1){
			meseyon2 = paramoves.substring(movenext1);
			if((movenext2 = meseyon2.indexOf("]")) > 3){
				meseyon2 = meseyon2.substring(3,movenext2);//3目あけて、かえした。
				kurofirst = ( (meseyon2.charAt(0) == 'B') ? true : false );
			}
		}
		
		//ゲーム規定ローカル独自。0/1は規定の碁盤、1/3は途中再生。
		if((movenext1 = paramoves.indexOf("GO[")) > -1){
			meseyon2 = paramoves.substring(movenext1);
			if((movenext2 = meseyon2.indexOf("]")) > 3){
				meseyon2 = meseyon2.substring(3,movenext2);//3目あけて、かえした。
				char c = meseyon2.charAt(0);
				if( (c == '0') || (c == '1')){
					isiban = true;
					advancemoves = ( (c == '1') ? true : false );
				}else{
					isiban = false;
					advancemoves = ( (c == '3') ? true : false );
				}
			}
		}
		
		//最初のコメント処理。
		meseyon2 = paramoves.substring(i);
		if((movenext1 = meseyon2.indexOf("C[")) > -1){
			// The comment must precede ";B[" and ";W[" where the record has them.
			if(  (meseyon2.indexOf(";B[") < 0 || movenext1 < meseyon2.indexOf(";B[")) &&(meseyon2.indexOf(";W[") < 0 || movenext1 < meseyon2.indexOf(";W[")) ){
				k = i + movenext1;
				meseyon2 = meseyon2.substring(movenext1);
				if((movenext2 = meseyon2.indexOf("]")) > 2){
					startupmessage = meseyon2.substring(2,movenext2);
					cmeseindx = k * 10000 + (k + movenext2);
					openingmese = startupmessage;
				}
			}
		}

		if(!kuroname.equals("不明")) ta1.setText("● " + kuroname);
    	if(!sironame.equals("不明")) ta1.setText(ta1.getText() + "  |  " + "○ " + sironame);
    								 
    	if(!hituke.equals("不明")) 	ta1.setText(ta1.getText() + "  |  " + hituke);
    	if(!kekka.equals("不明")) 		ta1.setText(ta1.getText() + "  |  " + kekka);
    	if(!gamewari.equals("不明")) 	ta1.setText(ta1.getText() + "  |  " + gamewari);
    	if(!gameplace.equals("不明"))	ta1.setText(ta1.getText() + "  |  " + "場所 ： " + gameplace);
    	if(!eventname.equals("不明"))	ta1.setText(ta1.getText() + "  |  " + "イベント名 ： " + eventname);
    	if(!gamename.equals("不明"))	ta1.setText(ta1.getText() + "  |  " + "対局名 ： " + gamename);
    	if(!gameround.equals("不明"))	ta1.setText(ta1.getText() + "  |  " + "ラウンド ： " + gameround);
    	if(gamezikan > 0){
    		if( (gamezikan % 60) == 0 ) ta1.setText(ta1.getText() + "  |  持ち時間 ： " + Integer.toString(gamezikan/60)  + "分" );
    		else{
    			if ( gamezikan > 59 ) ta1.setText(ta1.getText() + "  |  持ち時間 ： " + Integer.toString(gamezikan/60)  + "分"+ Integer.toString(gamezikan % 60)+ "秒");
    			else ta1.setText(ta1.getText() + "  |  持ち時間 ： " + Integer.toString(gamezikan)  + "秒");
    		}														
    	}
    	if(tanitime > 0 && tanimove > 0){
    		if( (tanitime % 60) == 0 ) ta1.setText(ta1.getText() + "  |  秒読み ： " + Integer.toString(tanitime/60)  + "分" + "/" + Integer.toString(tanimove) + "手" );
    		else{
    			if ( tanitime > 59 ) ta1.setText(ta1.getText() + "  |  秒読み ： " + Integer.toString(tanitime/60)  + "分" + Integer.toString(tanitime % 60)+ "秒" + "/" + Integer.toString(tanimove) + "手" );
    			else ta1.setText(ta1.getText() + "  |  秒読み ： " + Integer.toString(tanitime)  + "秒" + "/" + Integer.toString(tanimove) + "手" );
    		}														
    	}
		
	}

	public void readsgftree() {

		// The value above 1000000 holds the count of setup stones; the lower six digits hold
		// parent node and branch offset, as at nodeinfo's declaration.
		nodeinfo[0] = haiti * 1000000;			//上位の桁に配置コマ数

		sgftree2=paramoves;

		int semi;
		int ikb;		//枝終わりが「))」なら1（複数の枝）

		if( (semi=sgftree2.indexOf(";")) > -1 ){

			sgftree2=sgftree2.substring(semi+1);

			if( paramoves.indexOf("))") > 0 || paramoves.indexOf(")\n)") > 0 ) {
				ikb = 1;
			}else{
				ikb = 0;
			}

			paraindx = semi + 1;

			if( (semi=sgftree2.indexOf(";")) > -1 ){
				int kakko;
				if( (kakko=sgftree2.indexOf("(;")) > -1 && kakko < semi ){
					semi = kakko;
				}

				//********** sgftree2の先頭は次の";"か"(;"

				sgftree2=sgftree2.substring(semi);
				paraindx = paraindx + semi;


				forekifustr = paramoves.substring( 0,paraindx );

			//********** メインのSgftreeが完成（コメント含むならフル、含まないなら必要な先まで）

				if( cmeseindx > 0 ) {		//****** 連続コメントのときはforekifustr変換
					// cmeseindx packs two indices: the position of "C[" is cmeseindx/10000 and that
					// of its ']' is cmeseindx%10000, so 1200134 removes characters 120 to 134.
					forekifustr =
						forekifustr.substring( 0,(cmeseindx/10000) ) +
							forekifustr.substring((cmeseindx%10000)+1);
				}

			//********** forekifustr完成（メインの部分のsgftree,ChainSgftree含む、コメントTrim）
				readmyleaf();

			//********** メインのsgftreeの条件を読み込み（nodecx[0]/nodeinfo[0]完成）

				if( myadsuu > 0 ) {		//********** 追加先行着手があるときはその直前まで
					forekifustr = paramoves.substring( 0,myadindx );
				}

				kurosaki = ( nodecx[0][0] < 2000 ? true : false );
				motokurosaki = kurosaki;
				while((kakko = sgftree2.indexOf("(;")) > -1) {

					sgftree2 = sgftree2.substring(kakko + 2);
					paraindx = paraindx + kakko + 2;
					nodecount += 1;
					if( nodecount > 149 ) nodecount = 149;
					nodeinfo[nodecount] = haiti*1000000;
					readmyleaf();
				}

			//********** 存在する枝のnodecx,nodeinfoを読み込み

				if( ikb != 0 ){
					readsgftree2();
				}

				int mainkur = nodecx[0][0] % 1000;		//メインchainのcxも読み込み
				for( int i = 1; i <= mainkur; i++ ){		//まだ打ってないので単純追加
					cx[i+haiti] = nodecx[0][i];
				}

			}else{
				forekifustr = paramoves;
				if( cmeseindx > 0 ) {		//****** 連続コメントのときはforekifustr変換
					forekifustr =
						forekifustr.substring( 0,(cmeseindx/10000) ) +
							forekifustr.substring((cmeseindx%10000)+1);
				}
			}
		}
	}

	public void readsgftree2() {

		if( nodecount > 74 ) nodecount = 74;

		for( int i=0; i<=nodecount; i++ ){		//****** 親子関係ゼロクリア
			firstchild[i]=-1;
		}

		for( int i=0; i<=nodecount; i++ ){		//****** 親子関係テーブル
			for( int j=1; j<=nodecount; j++ ){
				if( nodeinfo[j] != nodeinfo[0] ){
					if( (nodeinfo[j] % 1000000)/1000 == i ){
						firstchild[j]=i;
						break;	//一番最初のノードのみを親ノードとチェック

					}
				}
			}
		}

		for( int e=nodecount; e > 0; e-- ){
			int oya;
			if( (oya=firstchild[e]) > -1 ) {

				int movekur = nodecx[e][0] % 1000;
				int chainkur = nodecx[oya][0] % 1000;
				nodecx[oya][0] += movekur;

				for( int i=1; i<=movekur; i++ ) {
					nodecx[oya][chainkur+i] = nodecx[e][i];
					movemese2[oya][chainkur+i] = movemese2[e][i];
				}

				for( int i=nodecount; i > e; i-- ){		//********** 繋ぎ先iのノードを書き換える
					if( (nodeinfo[i] % 1000000)/1000 == e ) {
						nodeinfo[i] = ( nodeinfo[i] - (nodeinfo[i]%1000000) + oya * 1000 + (nodeinfo[i]%1000) + (nodeinfo[e]%1000) );
					}
				}
				nodeinfo[e] += ( 999 - (nodeinfo[e] % 1000000)/1000 ) * 1000;
			}
		}

		for( int n=0; n<=nodecount; n++ ){		//********** 存在するノード(無いものは-1)を別のnode値を使って複製
			nodeinfo[nodecount+n+1]=nodeinfo[n];

			if( firstchild[n] <= -1 ){		//****** 存在するもののみ複製
				int movekur = (nodecx[n][0]%1000);
				for( int i=0;i<=movekur;i++ ){		//****** 親着手も含めてコピー
					movemese2[nodecount+n+1][i]=movemese2[n][i];
					nodecx[nodecount+n+1][i]=nodecx[n][i];
				}
			}
		}

		int rootinfo = nodeinfo[0];

		int finalnode = nodecount*2+1;
		newcount = 0;
		nodelevel = 0;
		for( int i=nodecount+1; i<=finalnode; i++) {
			if(nodeinfo[i]==rootinfo) {
				if( i > nodecount+1 ){
					newcount+=1;
					nodeinfo[newcount]=nodeinfo[i];
				}
				nodeindx = i;
				readsgftree3();
			}
		}

		nodecount = newcount;
	}

	public void readsgftree3() {

		int myindx = nodeindx;		//****** 再帰で書き換わるので退避
		int mycount = newcount;
		int skip = 0;

		if( myindx == (nodecount+1) && myadsuu > 0 ) {
			skip = myadsuu;	//****** 先行追加着手は読み込まない
		}

		int last = skip+(nodecx[myindx][0] % 1000);

		nodecx[mycount][0] = nodelevel*10000+(nodecx[myindx][0] % 10000);

		movemese2[mycount][0]=movemese2[myindx][0];

		// From move skip on, so that a branch right after the advance moves is matched too.
		for( int m=Math.max(skip,1);m<=last;m++ ){		//****** 兄弟へ
			nodecx[mycount][m]=nodecx[myindx][m];
			movemese2[mycount][m]=movemese2[myindx][m];
			for( int i=1;i<=nodecount;i++ ) {
				if( nodeinfo[nodecount+i+1] % 1000000 == ( myindx - nodecount-1 ) * 1000 + m ) {
								//コピー後、＋1で展開した親の + 展開した兄弟へ

					newcount += 1;		//****** 新ノードセット
					nodeindx = nodecount + 1 + i;

					nodeinfo[newcount] = ( nodeinfo[myindx] / 1000000 + m ) * 1000000
								 + mycount * 1000 + m;
									//上位は開始手数、中位は親ノード、下位3桁は着手数

					nodelevel += 1;		//****** 家系図の深さ

					readsgftree3();

					nodelevel -= 1;
				}
			}
		}
	}

	public void readwinginfo(int e,boolean kbn) {

		if( currentnode > 0 ) return;

		int pos;
		int end;

		if( (pos=sgftree2.indexOf("TL[")) > -1 ){		// 消費時間

			if( sgftree2.indexOf(";") < 0 || pos < sgftree2.indexOf(";") ) {
				if( pos < sgftree2.indexOf(")") ) {
					meseyon3 = sgftree2.substring(pos);

					if( (end=meseyon3.indexOf(",")) > -1 ){
						timesuu+=1;
						movetime[e] = Integer.parseInt( paramoves.substring(paraindx+pos+3,paraindx+pos+end) );
					}
				}
			}
		}

		if( kbn ){
			pos=sgftree2.indexOf("BL[");		// 黒残り時間
		}else{
			pos=sgftree2.indexOf("WL[");		// 白残り時間
		}

		if( pos > -1 ){
			if( sgftree2.indexOf(";") < 0 || pos < sgftree2.indexOf(";") ) {
				if( pos < sgftree2.indexOf(")") ) {

					meseyon3 = sgftree2.substring(pos);

					if( (end=meseyon3.indexOf("]")) > -1 ){
						lefttimesuu+=1;
						// Whole seconds (BL[1795.2] gives 1795) are scaled by 100. The low two digits
						// are later used for the byo-yomi move count.
						leftmovetime[e]=(int)Double.parseDouble(paramoves.substring(paraindx+pos+3,paraindx+pos+end))*100;

						if( e > haiti+2 ){
							if( leftmovetime[e] > leftmovetime[e-2] ){
								if( kbn ){		//***** 出現
									if( kurobyostart == 0 ){
										kurobyostart = e;
									}else{
										kurobyoindx = 1;
									}
								}else{
									if( sirobyostart == 0 ){
										sirobyostart = e;
									}else{
										sirobyoindx = 1;
									}
								}
							}else{
								if( kbn ){
									if( kurobyostart > 0 ){
										if( kurobyoindx < tanimove-1 ){
											kurobyoindx+=1;
										}
									}
								}else if( sirobyostart > 0 ){		//**** オーバー継続
									if( sirobyoindx < tanimove-1 ){
										sirobyoindx+=1;
									}
								}
							}
							if( kbn ){
								if( kurobyostart > 0 ){
									leftmovetime[e] += tanimove-kurobyoindx;
								}
							}else{
								if( sirobyostart > 0 ){
									leftmovetime[e] += tanimove-sirobyoindx;
								}
							}
						}
					}
				}
			}
		}
	}

	public void readwinginfo2() {

	//******　表示用　*********************************************
	//*************************************************************

		if( movetime[b] != 0 ){
			ta1.setText( ta1.getText() +
				"\n消費時間 ： " + (movetime[b] < 60 ?
					Integer.toString(movetime[b]) :
					Integer.toString(movetime[b]/60) + " 分 " + Integer.toString(movetime[b]%60)) +
						" 秒" );
		}
		if( leftmovetime[b] != 0 ){
			if( leftmovetime[b] % 100 == 0 ){
				ta1.setText( ta1.getText() +
					"   |   残り時間 ： " + (leftmovetime[b]/100 < 60 ?
						Integer.toString(leftmovetime[b]/100) :
						Integer.toString(leftmovetime[b]/6000) + " 分 " + Integer.toString((leftmovetime[b]/100)%60)) +
							" 秒" );
			}else{
				ta1.setText( ta1.getText() +
					"   |   残り時間 ： " + (leftmovetime[b]/100 < 60 ?
						Integer.toString(leftmovetime[b]/100) + " 秒 / " + Integer.toString(leftmovetime[b]%100) :
						Integer.toString(leftmovetime[b]/6000) + " 分 " + Integer.toString((leftmovetime[b]/100)%60) +
							" 秒 / " + Integer.toString(leftmovetime[b]%100)) +
								"手" );
			}
		}


	//******　表示用　*********************************************
	//*************************************************************

	}

	public void resetforekifustr() {

		int pos;
		if( (pos = forekifustr.indexOf("AB[")) > 0 ){
			forekifustr = forekifustr.substring(0,pos);
		}

		if( (pos = forekifustr.indexOf("AW[")) > 0 ){
			forekifustr = forekifustr.substring(0,pos);
		}

		// The advance moves are setup stones now, so the header ends with its first node.
		if( (pos = forekifustr.indexOf(";",forekifustr.indexOf("(;")+2)) > 0 ){
			forekifustr = forekifustr.substring(0,pos);
		}

		String kuro = "AB";
		String siro = "AW";

		char[] xy = {'[','5','5',']'};
		boolean k = false,s = false;
		for( int i=haiti; i>0; i-- ){
			xy[1] = mycc[cx[i]/21];
			xy[2] = mycc[cx[i]%21];
			if(	( showmode && motostone[i] < 2000 ) ||
				( !showmode && haitistone[i] < 2000 ) ) {
				k = true;
				kuro += String.valueOf(xy);
			}else{
				s = true;
				siro += String.valueOf(xy);
			}
		}

		if(k) forekifustr += "\n" + kuro;
		if(s) forekifustr += "\n" + siro;

		String motostr = (kurosaki ? "●" : "○");

		startupmessage = motomese + "\r\n++ " + motostr + " ++ | AdvanceMoves：" + Integer.toString(haiti) + " | MainMoves：" + Integer.toString(kifb-haiti);
	}

	public void resetkyokumen(int newb){		//リセット局面から再生モードへ

		int zure = b - newb;	// 現在手数 - newb = ずれ手数

		int motoiro = cd[cx[newb]];	//****** リセット元前の当手の色
		for( int i = zure; i > 0; i-- ){
			moveback();
		}

		int mainkur = nodecx[0][0] % 1000;
		int nokori = mainkur - newb + haiti;

		for( int i = 1; i <= nokori; i++ ){
			// Shifts the main line left by newb-haiti, because those moves become setup stones,
			// and past the myadsuu advance moves stored before them.
			nodecx[0][i] = nodecx[0][i + newb-haiti+myadsuu];
			movemese2[0][i] = movemese2[0][i + newb-haiti+myadsuu];
		}

		for( int i = nokori + 1; i <= mainkur; i++ ){
			movemese2[0][i] = 0;
		}

		// Advance moves are coloured from their own first mover, like the moves after them.
		makeshape( newb, haiti - myadsuu, myadsuu > 0 ? motokurosaki : kurosaki );

	//　これで局面の形ができた

		kurosaki = (motoiro==5);
		motokurosaki = kurosaki;

		int kosuu = 0;
		for( int i = 22; i < 419; i++ ){
			if( shapecd[i] > 0 ){
				kosuu += 1;
				if( showmode ){
					motostone[kosuu] = (i + (shapecd[i] * 1000));
				}else{
					haitistone[kosuu] = (i + (shapecd[i] * 1000));
				}
				cx[kosuu] = i;
			}
		}

		for( int i=1;i<=hama;i++ ){
			bk[i]=0;
		}

		wwstone=0;
		bbstone=0;
		x = 0;
		hama = 0;

		b -= newb - kosuu;
		roothaiti = kosuu;
		haiti = kosuu;
		nodecount = 0;
		myadsuu = 0;

		for( int i=1;i<=nokori;i++ ){
			kosuu += 1;
			if( showmode ){
				cx[kosuu] = nodecx[0][i];
			}
		}

		kifb = kosuu;

		if( showmode ){

			nodecx[0][0] = (kurosaki ? 1000 : 5000) + nokori;
			nodeinfo[0] = (haiti * 1000000);

			resetforekifustr();

		}

		for( int i = zure; i > 0; i-- ){
			zensin();
		}
	}

	public void run() {

		while(th!=null){
			try{

				Thread.sleep(autospeed);
				if(sendwait > 0) {
					sendwait+=autospeed;
					if(sendwait > 5000) {
						sendwait=0;
						repaint();
					}
				}
				if(thflag > 0) myauto();
			}catch(InterruptedException e){}
		}
	}

	public void sendkifu() {

		if( ta1.getText().indexOf("(;") < 0 ) {
			if( nodecount > 0 ) {
				ta1.setText("[ADD] か [SGF] ボタンを押してから送信して下さい。");
				return;
			}else{
				addkifutext();
			}
		}

		try {
			sendwait = 1;
			yon1 = sendpath + "SGF=" + URLEncoder.encode(ta1.getText(), "UTF-8");
			myfn1 = new URL(yon1);
			if (myfn1 != null) {
				getAppletContext().showDocument(myfn1,sendtarget);
			}
		}catch (IOException e){}
	}

	public void setadd1(int e){		//****** no.e以降の兄弟にコピー

		int motokur = nodecx[e][0] % 1000;
		int newkur = b - haiti;

		for( int i=e; i<=nodecount; i++ ){		//****** 兄弟の手筋を更新
			if( (nodeinfo[i] % 1000000)/1000 >= e ) {
				nodeinfo[i] += 1000;
			}
		}

		for( int i=nodecount; i >= e; i-- ){		//****** all up
			nodeinfo[i+1] = nodeinfo[i];
			nodecx[i+1][0] = nodecx[i][0];

			int movekur = nodecx[i][0] % 1000;
			for( int j = 1; j <= movekur; j++ ){
				nodecx[i+1][j] = nodecx[i][j];
				movemese2[i+1][j] = movemese2[i][j];
			}
		}

		nodecount += 1;
		nodecx[e][0] += (newkur-motokur);

		for( int i=1; i<=newkur; i++ ){
			nodecx[e][i] = cx[i+haiti];
			movemese2[e][i] = 0;
		}

		movemese2[e][0] = 0;
		kifb = b;
	}

	public void setadvance() {

		bkfb = kifb;

		if( haiti > 0 ) {
			int sakihaiti = kurohaiti + sirohaiti;
			b = sakihaiti;

			for( int i = 1; i <= haiti; i++ ) {
				if( i > sakihaiti ) {
					x = cx[i];
					if( x == 0 ) {
						b += 1;
					}else if( motokurosaki == ( (i-sakihaiti) % 2 == 1) ){
						kuroset();
					}else{
						siroset();
					}
				}else{
					if( cx[i] != 0 ){
						cd[cx[i]] = (motostone[i]/1000 == 1 ? 1 : 5);
					}
				}
			}
			if( haiti == sakihaiti ) {
				if( kurosaki ) {
					kimanager( 1,5 );
				}else{
					kimanager( 5,1 );
				}
			}
		}

		if( advancemoves ) {
			for( int i = b+1; i <= kifb; i++ ){
				zensin();
			}
		}
	}

	public void setleafhint() {

		leafhint = !leafhint;

		passflag = 0;
		if( leafhint ){
			showxy = false;
			readchild3(true);

		}else{
			showxy = true;
			if( passflag > 0 ) passflag = 0;
			if( b < kifb ) readchild1();
		}
	}

	public void setmakemode() {

		bkkurosaki = ( ((b-haiti)%2<1) == kurosaki );

		bkhaitisuu = 0;
		bknokorisuu = 0;
		for( int i=22; i<419; i++) {
			kigoindx[i]=0;
			if( cd[i] > 0 ){
				bkhaiti[++bkhaitisuu] = ( cd[i] * 1000 + i );
			}
		}
		
		for( int i=b+1; i<=kifb; i++) {
			bknokori[++bknokorisuu] = cx[i];
		}

		showmode = false;
		kurosaki = true;
		newleaf = 500;
		passflag = 0;
		rootnode = 0;
		currentchildcount = 0;	//initialize
		currentlevel = 0;	//initialize
		currentnode = 0;	//initialize
		ta1.setText("");
		tetemode = 1;	//番号表示
		paintmakemode();
		datarefresh();
		haiti = 0;
		haitiok = true;
	}

	public int setmym() {
		return ( ((ex+9)/20)*21 + ((ey+9)/20) );
	}

	public void setpicmode(boolean mode){
		picmode = mode;

		if( picmode ){
			ta1.setText("");
		}else{
			passflag = 0;
			readmovemese();
		}
		readchild3(mode);
	}

	public void setreset(){
		if(showmode){
			bkfb=kifb=sirohaiti=kurohaiti=nodecount=rootnode=currentchildcount=kurobyostart=sirobyostart=0;
			kurobyoindx=sirobyoindx=1;
			currentlevel  = currentnode = 0;
			newleaf=500;
			passflag = 0;
			ta1.setText("");
			startupmessage="G";
			motomese="";

			kinoff();
			for(;b>0;--b) {
				int mym;
				if((mym=cx[b])>0){
					cd[mym]=td[mym]=kd[mym]=0;
				}
			}
			for(int i=1;i<=hama;++i)
				bk[i]=0;
			for(int i=22;i<419;i++)
				kigoindx[i]=0;
			haiti=b=wwstone=bbstone=x=hama=0;
			kurosaki=true;
			if(!paramoves.equals("G")&&paramoves.indexOf(";")>0){
				readmovesdata();
				setadvance();
			}
			ta1.setText(startupmessage);
			return;
		}
		if(bkhaitisuu>0){
			if(b>0){
				ta1.setText("CALL NG  ( You have to clear the board )");
			} else {
				kurosaki= bkkurosaki;
				b=haiti=bkhaitisuu;
				for(int i=bkhaitisuu;i>0;--i) {
					haitistone[i] = bkhaiti[i];
					cd[cx[i] = bkhaiti[i] % 1000] = bkhaiti[i] / 1000;
				}
	
			}
		}
	}

	public void setshowmode(){
		showmode = true;
		int num2=0;
		if(b==0){
			haiti=roothaiti;
			kifb=nodecx[0][0]%1000 + haiti;
			kurosaki=(nodecx[0][0]%10000<2000)?true:false;
			datarefresh();
			for (int i=1;i<=kifb;i++){
				if(i>haiti)
					cx[i] = nodecx[0][i-haiti];
				else
					cd[cx[i] = motostone[i] % 1000] = motostone[i] / 1000;

			}
			setadvance();
			currentindx = haiti;
			currentchildcount = readchild2();
		} else {	// 初期化
			num2 = b-haiti;		// mainmoves
			for(int i0=0;i0<(nodecount+1);i0++)
				for(int i1=0;i1<=360;i1++)
					movemese2[i0][i1]=0;
			mesestr="StoneLeaf";
			nodecount=0;
			nodeinfo[0]=haiti * 1000000;
			bkfb=kifb=b;
			myadsuu = 0;
			motokurosaki = kurosaki;
			nodecx[0][0] = (kurosaki ? 1000 : 5000) + num2;	// MainMoves
			for(int i=1;i<=num2;i++){
				nodecx[0][i] = cx[i+haiti];
			}
			for(int i=1;i<=haiti;i++) {
				motostone[i]   = haitistone[i];
			}
			roothaiti = haiti;
			// setadvance tells the setup stones from the moves by this sum.
			kurohaiti = haiti;
			sirohaiti = 0;
			if(b==haiti&&b==bkhaitisuu){ // 盤面コピーで持ち石数がある場合
				int pp=bkhaitisuu;
					while(pp>0 && cd[bkhaiti[pp] % 1000]==bkhaiti[pp] / 1000)
						pp--;	// bkhaitiの中に盤面と合致しない石があるかのチェック
				if(pp==0){
					kifb += bknokorisuu;
					bkfb=kifb;
					nodecx[0][0] += bknokorisuu;
					for(int i=haiti+1;i<=kifb;i++){
						nodecx[0][i-haiti] = cx[i]= bknokori[(i-haiti)];
					}
				}
			}
			if(haiti>0){
				startupmessage = new StringBuffer(String.valueOf(motomese = new StringBuffer("\n++ ").append(kurosaki?"●":"○").append(" ++  |    AdvanceMoves : ").append(Integer.toString(haiti)).append("    |    MainMoves : ").toString())).append(Integer.toString(kifb-haiti)).toString();
			}else{
				startupmessage = "\n MainMoves : ";
				motomese = "\n MainMoves : ";
				startupmessage = new StringBuffer(String.valueOf(startupmessage)).append(Integer.toString(kifb)).toString();
			}
			// この段階でcx,cdがはっきりした！
			forekifustr = "(;GM[1]FF[1]";
			if(b==haiti && !kurosaki){		// 後手打ち出し
				forekifustr += "NE[W]";
			}
			if(haiti>0){
				int x1=0,x2=0;
				String hstr1 = "AB";
				String hstr2 = "AW";
				char[] hz1={'[','5','5',']'};
				for(int i=1;i<=haiti;i++){
					hz1[1]=mycc[cx[i] / 21];
					hz1[2]=mycc[cx[i] % 21];
					motostone[i] = haitistone[i];
					if(haitistone[i] / 1000 ==1){
						x1++;
						hstr1 += String.valueOf(hz1);
					} else {
						x2++;
						hstr2 += String.valueOf(hz1);
					}
				}
				if(x1>0) forekifustr += "\n"+hstr1;
				if(x2>0) forekifustr += "\n"+hstr2;
			}
		}
		if(startupmessage.equals("G") == false) ta1.setText(startupmessage);
	}

	public String sgfmokusuu(){
		// "B+0.5" gives 半目, "W+6.5" gives "6 目半" and "W+6" gives "6 目". "B+" with no score gives
		// nothing.
		if(meseyon2.length()<3)
			return "";
		if(meseyon2.charAt(2)=='0')
			return "半目";
		String str1 = meseyon2.substring(2);
		int pp=-1;
		if(str1.indexOf(".")>-1)
			pp = str1.indexOf(".");
		return pp>-1 ?  new StringBuffer(String.valueOf(str1.substring(0,pp))).append(" 目半").toString() : new StringBuffer(String.valueOf(str1)).append(" 目").toString();
	}

	public void siroset(){
		kinoff();		// 最後の凹みを消す
		cd[x]=5;	b++;	//  白石をおく
		cx[b]=x;	//  着手をmapに書きこみ
		kimanager(1,5);
	}

	public void start(){	// Threadの開始
		if(th==null){
			th	= new Thread(this);
			th.start();
		}
	}

	public void stop(){		// Threadを停止する
		if(th != null){
			th.stop();
			th=null;
		}
	}

	public String StringReplace(String strData, String strBf, String strAf, boolean replaceall) {
		while(strData.indexOf(strBf) > -1) {
			strData = strData.substring(0,strData.indexOf(strBf))+strAf+strData.substring(strData.indexOf(strBf)+strBf.length());
			// Without replaceall only the first occurrence is replaced.
			if(!replaceall) break;
		}
		return strData;
	}

	public void suutuke(int shita, int mym) {
		int ofs = (cd[cx[mym]] == 1)?1:0;	// 白は1=(true)
		int x_size = mymm(cx[mym])-3;
		int y_size = mynn(cx[mym])+5;
		if(shita < 10) {
			myg.setFont(times14);
		} else if (shita < 100){
			x_size -= 2;
			myg.setFont(times12);
		} else {
			x_size -= ofs!=0?4:5;		// 白ofs=4 　黒ofs=5にした
			myg.setFont(times11);
		}
		if (showmode && leafnumber && haschild(mym))
			myg.setColor(ofs!=0?mizucolor:Color.red);
		else
			myg.setColor(ofs!=0?Color.white:Color.black);
		myg.drawString(Integer.toString(shita),x_size,y_size);
	}

	public boolean teteken(){
		int mym = setmym();
		if(cd[mym]>0 || td[mym]==1501 || td[mym] == 600){	// 600は打てないマーク
			ta1.setText("Oh . you can not play there !");
			return false;
		} else {
			x=mym;
			return true;
		}
	}

	public void toriage11(int color1,int color2, int	mym){
		if(cd[mym+21]==color1||cd[mym-21]==color1||cd[mym+1]==color1||cd[mym-1]==color1) {
			if (tumari(mym))
				toriage13(mym);
			else
				edok(mym);
		} else if(!(cd[mym+21]==0||cd[mym-21]==0||cd[mym+1]==0||cd[mym-1]==0))
			toriage12(color2,mym);
	}

	public void toriage12(int color, int	mym){
		toriage14(mym);
		td[mym] = kd[mym] = 0;
		if(!(cd[cx[b]+21]==0||cd[cx[b]+21]==color||kd[cx[b]+21]==1)
			&&!(cd[cx[b]-21]==0||cd[cx[b]-21]==color||kd[cx[b]-21]==1)
			&&!(cd[cx[b]+1]==0||cd[cx[b]+1]==color||kd[cx[b]+1]==1)
			&&!(cd[cx[b]-1]==0||cd[cx[b]-1]==color||kd[cx[b]-1]==1)) 
			{
				td[mym] = 600;				// 自殺のトリアゲ 600にしているだけ
				bk[hama]++;
			}
		cd[mym]=0;
	}

	public void toriage13(int mym){
		toriage14(mym);
		td[mym]=kd[mym]=cd[mym]=ed[mym]=0;
		if(ed[mym+21]!=0) toriage13(mym+21);
		if(ed[mym-21]!=0) toriage13(mym-21);
		if(ed[mym+1]!=0) toriage13(mym+1);
		if(ed[mym-1]!=0) toriage13(mym-1);
	}

	public void toriage14(int  mym){
		if(cd[mym]==1) ++wwstone; else ++bbstone;
		bk[++hama]=b*10000+ mym*10 ;
	}

	public boolean tumari(int  mym){
		ed[mym]=1;
		if((cd[mym+21]==0||cd[mym-21]==0||cd[mym+1]==0||cd[mym-1]==0)
			||((ed[mym+21]==0&&cd[mym+21]==cd[mym])&&!tumari(mym+21))
			||((ed[mym-21]==0&&cd[mym-21]==cd[mym])&&!tumari(mym-21))
			||((ed[mym+1]==0&&cd[mym+1]==cd[mym])&&!tumari(mym+1))
			||((ed[mym-1]==0&&cd[mym-1]==cd[mym])&&!tumari(mym-1))) return false;
		return true;
	}

	public void update(Graphics g) {
		paint(g);
	}

	public void zensin(){		// 「前進」ボタン
		if(b>=kifb||b>(newleaf-2)) return;		// newleaf=500 初期
		x=cx[b+1];
		if (x==0){
			ta1.setText(" PASS！");
			kinoff();
			++b;
		} else {
			ta1.setText("");
			if((b-haiti)%2==0 ==  kurosaki) kuroset(); else siroset();
		}
		if(b==kifb)ta1.setText(" No  more  moves .");
		else if(thflag==1) ta1.setText("自動前進中");
		currentindx	= b;
		if(currentlevel==0) rootindx = b;
		readmovemese();
		readchild1();	//  bool値の更新と共に分岐枠をリフレッシュ
	}

	public void zensin10(){	// 10手進む
		if(b>=kifb)
			return;
		int temp= kifb-b;
		if(temp>10)temp=10;
		for(int i=0;i<temp;i++)zensin();
	}

}
