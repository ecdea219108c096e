package ValleLor;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.TextArea;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

public class StoneLight extends Applet implements Runnable {

boolean islangjpn;
boolean useimg = true;
boolean sendflag; int thflag;
/**
 * newleaf 500 equals the move array length and means no off-record move yet.
 */
int b,hama,kifb,bkfb,haiti,startnum=1,kurohaiti,sirohaiti,myadsuu,newleaf=500;
int currentnode,currentindx,currentchildcount,currentlevel,roothaiti,passflag,nodecount;
int nodeinfo[] = new int[150]; int nodecx[][] = new int[150][500]; int movemese2[][] = new int[150][500];
int cd[] = new int[441]; int kigoindx[] = new int[441]; int cx[] = new int[500]; int bk[] = new int[500];
int movetime[] = new int[500]; int leftmovetime[] = new int[500]; int salalayon[] = new int[26]; int salalatmp[] = new int[26];
String yon1,meseyon2,mesestr="",motomese="",yokotable = "ABCDEFGHJKLMNOPQRSTA";
boolean showmode=true,kurofirst=true,kurosaki=true,hasgameinfo,noleafnohint=true,editok,changeok,leafhint=true;
boolean picmode,delmode,salala;
String paramoves="G",startupmessage="G";
Image imgs2,imgs3;
Color bgcolor = new Color(192,240,192), mysilver = new Color(192,192,192), mysoftsilver = new Color(208,208,208);
Color leafcolor = new Color(0,255,127);
Font times18b = new Font("TimesRoman", Font.BOLD, 18), times17b = new Font("TimesRoman", Font.BOLD, 17);
Font times16 = new Font("TimesRoman", Font.PLAIN, 16), times14 = new Font("TimesRoman", Font.PLAIN, 14);
Graphics myg;
TextArea ta1 = new TextArea("",3,50,TextArea.SCROLLBARS_VERTICAL_ONLY);

// kigo 1-7: marks, 9-15: labels A-G
public void paintnewkigo(int kigo,int indx) {
int kcol = cd[indx]; String kigostr = ""; int mm = mymm(indx) - 6; int nn = mynn(indx) + 6;
// Empty points get a bold blue glyph shifted one pixel. On stones the text is white when cd is 1
// and black otherwise.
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

public void paintstone(int x,int nn,boolean c) {
// Stones are 18-pixel discs centred on (x, nn).
if (useimg) myg.drawImage((c==true?imgs2:imgs3),x-9,nn-9,this);
else { myg.setColor((c)?Color.black:Color.white); myg.fillOval(x-9,nn-9,18,18); }
}

public void paintwork() {
// Button rows sit at y 494, 516 and 538. Columns at x 0, 79, 158 and 237 are 80 wide and overlap
// by one pixel.
myg.setColor(bgcolor); myg.fill3DRect(316,494,83,22,true);
myg.fill3DRect(316,516,83,22,true); myg.fill3DRect(316,538,83,22,true);
if (showmode) { paintmytool(); } else { paintmakemode(); }
// The delete button is darker while delmode is on. The other buttons turn darker when auto play,
// picture mode or a pending edit or swap blocks them.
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

public void paramovesinput() {
try {
URL paramurl;
// A value containing '/' and not starting with '.' is taken as an absolute URL; any other value
// resolves against the code base.
if (paramoves.indexOf("/") != -1 && paramoves.charAt(0)!= '.' && paramoves.charAt(1)!= '.') { paramurl = new URL(paramoves); }
else { paramurl = new URL(getCodeBase(),paramoves); }
BufferedReader paramoutput = new BufferedReader(new InputStreamReader(paramurl.openStream()));
String paramstr = "";
// Lines are joined without separators, so the record becomes one string.
String paramrow; while((paramrow=paramoutput.readLine()) != null) { paramstr += paramrow; }
paramoves = paramstr;
paramoutput.close();
}
catch (FileNotFoundException e) { ta1.setText("\u68cb\u8b5c\u304c\u898b\u4ed8\u304b\u308a\u307e\u305b\u3093"); }
catch (IOException e) { ta1.setText("\u30a8\u30e9\u30fc\u3042\u308a"); }
}

public boolean passhama(int tempb) {
if (cx[tempb] == 0) return true;
// bk entries pack move number*10000 plus point*10 plus a last digit, so 123456 is move 12 at point
// 345. The result is true when a move after tempb reuses the same point.
for (int i=1;i<=hama;i++) { if (tempb < bk[i]/10000 && cx[tempb] == bk[i]%10000/10) return true; }
return false;
}

public void readchild1() {
// Hints appear only in show mode, outside delete mode and before newleaf.
if (showmode == false || delmode == true || b>= newleaf) return;
int tempcount = currentchildcount;
currentchildcount = readchild2();
if (leafhint == false) return;
if (passflag > 0) { passflag = 0; }
readchild3(true);
}

public int readchild2() {
if (nodecount == 0) return 0; int count = 0;
int advcount = (currentnode == 0 && myadsuu > 0)?myadsuu:0;
for (int i=1;i<=nodecount;i++) {
// A child key is parent node*1000 plus the move offset inside that parent. For example, node 2,
// index 15 and haiti 4 give 2011. Offsets must stay under 1000 or keys of different parents
// collide.
if (nodeinfo[i]%1000000 == currentnode*1000+currentindx-haiti+advcount) { ++count; }
}
return count;
}

public void readchild3(boolean show) {
if (b >= newleaf) return; int count = 0;
boolean childnot = true;
int advcount = (currentnode == 0 && myadsuu > 0)?myadsuu:0;
myg.setFont(times18b); myg.setColor(leafcolor);
for (int i=1;i<=nodecount;i++) {
if (nodeinfo[i]%1000000 == currentnode*1000+currentindx-haiti+advcount) {
childnot = false;
int temppos = nodecx[i][1]; if (temppos == 0) {
if (show==true) { passflag = i; paintleafpass(); myg.setFont(times18b); myg.setColor(leafcolor); }
else passflag = 0;
}
else { int mm = mymm(temppos); int nn = mynn(temppos);
if (show==true) {
if (salala==true) salalayon[count] = temppos;
else { if (count == 0) ++mm; myg.drawString(yokotable.substring(count+1,count+2),mm-6,nn+7); }
++count; }
}}}
if (childnot == true && leafhint==true && noleafnohint==true) return;
if (b<kifb) {
int tempmove;
if ((tempmove=cx[b+1]) == 0) {
if (show==true) { passflag = 1000+currentnode; paintleafpass(); myg.setFont(times18b); myg.setColor(leafcolor); }
else passflag = 0;
}
else { int mm = mymm(cx[b+1]); int nn = mynn(cx[b+1]);
if (show==true) {
// In shuffle mode the main-line move joins the shuffled labels only when branches exist; otherwise
// it keeps the fixed 'A'.
if (salala==true&&count>0) { salalayon[count] = cx[b+1]; ++count; }
else myg.drawString(yokotable.substring(0,1),mm-6,nn+6); }
}}
// shuffle the hint labels randomly
if (show==true && salala==true && count > 1) {
for (int i=25;i>=0;i--) salalatmp[i] = 0;
int tempn,tempm;
for (int i=count;i>0;i--) {
tempn = myrandom(i);
tempm = -1;
// Each pass gives i to the tempn-th slot still holding 0. A slot left at 0 falls back to label
// index 0.
for (int j=0;j<count;j++) {
if (salalatmp[j] == 0) ++tempm;
if (tempm == tempn && salalatmp[j]==0) {
salalatmp[j] = i; break; }
}
}
for (int i=0;i<count;i++) {
int temppos = salalayon[i]; int salint = salalatmp[i]-1; if (salint<0) salint = 0;
int mm = mymm(temppos)+((salint==1)?1:0); int nn = mynn(temppos);
myg.drawString(yokotable.substring(salint,salint+1),mm-6,nn+7);
}}
}

public void readchild4() {
int xpos = setmym();
if (b < newleaf-1) {
if (b < kifb && xpos==cx[b+1]) { clickmain(); return; }
int advcount = (currentnode == 0 && myadsuu > 0)?myadsuu:0;
for (int i=1;i<=nodecount;i++) {
if (nodeinfo[i]%1000000 == currentnode*1000+currentindx-haiti+advcount && nodecx[i][1] == xpos) { clickleaf(i); return; }
}}
if (leafhint) {
int tempb = b; int tempmove = cx[b+1];
makemove();
// The first move played off the record fixes newleaf at that move number, and readchild1 shows no
// hints from there on.
if (tempb != b) { if (newleaf == 500) newleaf = b; if(b <= newleaf) { currentindx = b; --currentindx; if(passflag > 0) { passflag = 0; } } }
}}

public void readhaitinum() {
int begin;
if ((begin=paramoves.indexOf("AS[")) < 0) return;
meseyon2 = paramoves.substring(begin);
int pos;
if ((pos=meseyon2.indexOf(",")) <= -1) return;
String advcount = meseyon2.substring(3,pos); if (advcount.length() > 3) return;
meseyon2 = meseyon2.substring(pos);
if ((pos=meseyon2.indexOf("]")) <= -1) return;
// For "AS[12,5]" the first field is "12", then ",5]" is cut to "5". With haiti 4 this gives
// myadsuu 8 and startnum 5. A field longer than three characters aborts, and non-digits throw
// NumberFormatException.
meseyon2 = meseyon2.substring(1,pos); if (meseyon2.length() > 3) return;
int advrate = Integer.parseInt(advcount);
if (advrate > haiti) { myadsuu = advrate - haiti; }
startnum = Integer.parseInt(meseyon2);
}

public void readkifukigo() {
readkifukigo2("SQ[",1); readkifukigo2("ST[",2); readkifukigo2("CR[",3); readkifukigo2("RT[",4);
readkifukigo2("TR[",5); readkifukigo2("LO[",6); readkifukigo2("MA[",7); readkifukigo3();
}

public void readkifukigo2(String header,int kigo) {
int ypos=paramoves.indexOf(header);
if (ypos > -1) { yon1 = paramoves.substring(ypos+2);
int yonl = yon1.length();
for (int b2=0;;) {
if (yon1.charAt(b2) != '[' || yon1.charAt(b2+3) != ']') return;
int tempcd = cctable(yon1.charAt(b2+1),yon1.charAt(b2+2));
// Marks pack stone colour*1000 plus mark code, so colour 2 with mark 3 gives 2003. Only the first
// occurrence of each tag is read, and parsing stops at the first entry not shaped "[xy]".
if (tempcd > 0) kigoindx[tempcd] = cd[tempcd]*1000 + kigo;
b2 += 4; if (b2+1 > yonl) return;
}}}

public void readkifukigo3() {
int lbpos = paramoves.indexOf("LB[");
if (lbpos <= 0) return; yon1 = paramoves.substring(lbpos+2);
int yonl = yon1.length();
for (int b2=0;;) {
if (yon1.charAt(b2) != '[' || yon1.charAt(b2+5) != ']') return;
int tempcd = cctable(yon1.charAt(b2+1),yon1.charAt(b2+2));
// The label letter minus 56 maps 'A' (65) to 9 through 'G' (71) to 15, the range paintnewkigo
// draws as labels. Entries are six characters long, shaped "[xy:L]".
if (tempcd > -1) kigoindx[tempcd] = cd[tempcd]*1000 + ((int)yon1.charAt(b2+4))-56;
b2 += 6; if (b2+1 > yonl) return;
}}

public void readmovemese() {
if (showmode==false||delmode==true) return;
int advcount = (currentnode == 0 && myadsuu > 0)?myadsuu:0;
int temp=movemese2[currentnode][b-haiti+advcount];
if (temp == 0) {
if (movetime[b] != 0 || leftmovetime[b] != 0) { readwinginfo2(); return; }
// Outside a branch, at the last move or on a pass, the text is left as is, except that the root
// start shows startupmessage again.
if (currentlevel <= 0 || b==kifb || cx[b] == 0) {
if (currentnode==0 && b==haiti) ta1.setText(startupmessage);
return;
}
ta1.setText(""); return;
}
// Comment entries pack start offset*10000 plus length into mesestr, so 1230045 shows characters
// 123 to 167.
int tempmm = movemese2[currentnode][b-haiti+advcount]/10000;
ta1.setText(mesestr.substring(tempmm,tempmm+movemese2[currentnode][b-haiti+advcount]%10000));
readwinginfo2();
}

public boolean readmovesdata() {
paramoves = fixstr(paramoves); readsgfinfo();
// haiti is set before readhaitinum, which compares against it. The setup count is saved before
// readsgftree so the tree's main-line length can be added to it.
haiti = kurohaiti + sirohaiti; readkifukigo(); readhaitinum(); int tempb = haiti; readsgftree(); tempb += nodecx[0][0]%1000;
// An odd myadsuu flips the side to move: 3 advance moves with kurosaki true leave kurosaki false.
// If the main line does not go past the setup, the advance count is dropped.
if (myadsuu > 0) { if (tempb > this.haiti) { this.haiti += myadsuu; if (kurosaki==true) kurosaki = (myadsuu%2==0); else kurosaki = (myadsuu%2==1); }
else myadsuu = 0; }
// Trailing zero entries (passes) are trimmed so kifb ends on the last real move. An empty record
// returns false.
if (tempb == 0) return false; while (cx[tempb]==0 && --tempb != 0);
kifb = tempb; bkfb = kifb; roothaiti = this.haiti;
// Children recorded under the unshifted setup count with offset 0 are re-keyed to the shifted
// root. With haiti raised by myadsuu and currentindx = haiti, readchild2 at the root computes
// 0*1000 + haiti - haiti + myadsuu = myadsuu, which matches the new low digits.
if (myadsuu > 0) { for (int i=1;i<=nodecount;i++) { if (nodeinfo[i] == (kurohaiti + sirohaiti)*1000000) { nodeinfo[i] = this.haiti*1000000 + myadsuu; }}}
// The root stores the side to move as 1000 (kurosaki) or 5000, plus the main-line moves after
// setup. For example, bkfb 30 and haiti 10 with kurosaki give 1020.
nodeinfo[0] = this.haiti*1000000; nodecx[0][0] = (kurosaki)?1000+bkfb-this.haiti:5000+bkfb-this.haiti;
if (kifb == this.haiti) { kurosaki = kurofirst; nodecx[0][0] = (kurosaki)?1000:5000; }
hasgameinfo = (ta1.getText().length()>0)?true:false; if (hasgameinfo) motomese = ta1.getText();
// "G" marks an absent startup message.
if (startupmessage.equals("G") == false) ta1.setText(motomese+((hasgameinfo==true)?"\n"+startupmessage:startupmessage));
else { if (this.haiti>0) { String kstr = (kurosaki)?"\u25cf":"\u25cb";
 ta1.setText(motomese+((hasgameinfo==true)?"\n++ "+kstr+" ++  |    AdvanceMoves : "+Integer.toString(this.haiti)+"    |    MainMoves : "+Integer.toString(kifb-this.haiti):"++ "+kstr+" ++  |    AdvanceMoves : "+Integer.toString(this.haiti)+"    |    MainMoves : "+Integer.toString(kifb-this.haiti)));
} else { ta1.setText(motomese+((hasgameinfo==true)?"\n MainMoves : "+Integer.toString(kifb):" MainMoves : "+Integer.toString(kifb)));
}}
// The composed text is kept so readmovemese can restore it at the root.
startupmessage = ta1.getText();
currentindx = this.haiti; currentchildcount = readchild2();
fixforekifustr(); return true;
}

} // class
