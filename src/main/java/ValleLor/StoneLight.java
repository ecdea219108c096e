package ValleLor;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.TextArea;
import java.net.URL;
import java.util.Random;



/**
 * Applet whose game tree lives in parallel arrays indexed by node number, with node 0 written
 * first as the main line.
 */
public class StoneLight extends Applet implements Runnable{

    boolean islangjpn;
    boolean useimg = true;
    boolean sendflag;
    String sendpath = "";
    String sendtarget = "_top";
    Thread th;

    int thflag, bansize=19, sendwait, b, x, myflag1, tomo, abc, tdsuu, tdcount, hama,
            wwstone, bbstone, tetemode=1, kifb, bkfb, haiti, kigotable, bgwidth, bgheight,
            startnum=1, myadindx, textbmoves=99, ex, ey, xmouse, ymouse, mywidth, myheight,
            maeb, ttt, gamezikan, tanitime, tanimove, kurohaiti, sirohaiti, myadsuu,
            autospeed=1000, newleaf=500, timesuu, lefttimesuu, kurobyostart, sirobyostart,
            kurobyoindx=1, sirobyoindx=1, childmode, childsuu, currentnode, currentindx,
            currentchildcount, currentlevel, rootindx, roothaiti, rootnode, passflag,
            nodelevel, nodecount, paraindx, cmeseindx, nodeindx, count2, bkhaitisuu,
            bknokorisuu, newcount, gobanx=101, gobany=19;

    String gobanxy="A-19";

    int[] firstchild = new int[150];
    int[] nodeinfo = new int[150];
    int[][] nodecx = new int[150][500];
    int[][] movemese2 = new int[150][500];
    int[] shapecd = new int[441];
    int[] cd = new int[441];
    int[] td = new int[441];
    int[] kd = new int[441];
    int[] ed = new int[441];
    int[] kigoindx = new int[441];
    int[] cx = new int[500];
    int[] yonint = new int[500];
    int[] bk = new int[500];
    int[] suutd = new int[181];
    int[] motostone = new int[360];
    int[] movetime = new int[500];
    int[] leftmovetime = new int[500];
    int[] haitistone = new int[360];
    int[] bkhaiti = new int[360];
    int[] bknokori = new int[500];
    int[] salalayon = new int[26];
    int[] salalatmp = new int[26];

    char[] mycc = {'t', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's'};
    char[] myrr = {';', '5', '[', '5', '5', ']'};
    char[] ssstr = {'[', '5', '5', ']'};
    char[] ccstr = {'[', '5', '5', ':', '5', ']'};

    String yon1, meseyon, meseyon2, meseyon3, kifustr, mesestr="",
            forekifustr="(;GM[1]FF[1]SZ[19]", sgftree2, motomese="";
    String suutable = "\uff10\uff11\uff12\uff13\uff14\uff15\uff16\uff17\uff18\uff19\uff11";
    String yokotable = "ABCDEFGHJKLMNOPQRSTA";
    String x1 = " 1 2 3 4 5 6 7 8 91011121314151617181920";
    String x19 = "19181716151413121110 9 8 7 6 5 4 3 2 120";
    String x101 = " A B C D E F G H J K L M N O P Q R S T A";
    String x119 = " T S R Q P O N M L K J H G F E D C B A T";
    String y1 = "1 2 3 4 5 6 7 8 9 1011121314151617181920";
    String y19 = "191817161514131211109 8 7 6 5 4 3 2 1 20";
    String y101 = "A B C D E F G H J K L M N O P Q R S T A ";
    String y119 = "T S R Q P O N M L K J H G F E D C B A T ";
    String tablestr = "\u25a1\u2606\u25cb\u25bd\u25b3\u25c7\u00d7\uff05\uff21\uff22\uff23\uff24\uff25\uff26\uff27";
    String coltable = "0123456789ABCDEF0123456789abcdef";
    String kifudata = "";

    boolean showmode=true, isiban=true, clickable=true, advancemoves,
            kurofirst=true, kurosaki=true, textusecolor, textaddpre,
            macmouse=true, motokurosaki=true, showxy, mouseoutflag,
            leafstyle, hasgameinfo, leafnumber, spaceflag,
            noleafnohint=true, bkkurosaki=true, editok, changeok,
            asoption=true, leafhint=true, allshow, isbacking, textusenew,
            picmode, haitiok=true, delmode, salala, yonflag;

    int yoncount, yonsuu;

    String initmoves, paramoves="G", startupmessage="G", openingmese="G";
    String kuroname = "\u4e0d\u660e";
    String sironame = "\u4e0d\u660e";
    String gameplace = "\u4e0d\u660e";
    String kekka = "\u4e0d\u660e";
    String hituke = "\u4e0d\u660e";
    String gamewari = "\u4e0d\u660e";
    String eventname = "\u4e0d\u660e";
    String gamename = "\u4e0d\u660e";
    String gameround = "\u4e0d\u660e";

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

    Font times18b = new Font("TimesRoman", 1, 18);
    Font times17b = new Font("TimesRoman", 1, 17);
    Font times16b = new Font("TimesRoman", 1, 16);
    Font times16 = new Font("TimesRoman", 0, 16);
    Font times14b = new Font("TimesRoman", 1, 14);
    Font times14 = new Font("TimesRoman", 0, 14);
    Font couri14 = new Font("Courier", 0, 14);
    Font times12 = new Font("TimesRoman", 0, 12);
    Font helve11 = new Font("TimesRoman", 0, 11);

    URL myfn1;
    Image buffer;

    Graphics myg, newg;

    TextArea ta1 = new TextArea( "", 3, 50, TextArea.SCROLLBARS_VERTICAL_ONLY);

    Random sysrandom=new Random();

    public void addkifustr(){
        int kifuleng=b-haiti, myleng, mylimit, myrr1, matched, k;

        if(kifuleng==0){
            addkifustr1();
            return;
        }

        // nodecx[node][0] % 1000 holds the number of moves stored in the node
        myleng=nodecx[currentnode][0]%1000;
        mylimit=kifuleng<myleng ? kifuleng : myleng;
        // On node 0 the first myadsuu slots are skipped, so stored moves start at index myadsuu+1
        // there and at 1 in every other node.
        myrr1=(currentnode==0 && myadsuu>0) ? myadsuu : 0;
        // Counts the shared prefix; on exit matched is the first differing position, or mylimit+1
        // if every compared move agreed.
        for (matched=1;matched<=mylimit && cx[matched+haiti]==nodecx[currentnode][matched+myrr1];matched++);

        // If the line only repeats the node, or stops short of it, nothing changes; only a longer
        // matching line extends the node.
        if(matched>mylimit){
            if(kifuleng>myleng){
                // Adding to the whole value changes only the move count in the low three digits,
                // leaving the colour and level digits intact.
                nodecx[currentnode][0]+=kifuleng-myleng;
                for (k=myleng+1;k<=kifuleng;k++) nodecx[currentnode][k+myrr1]=cx[k+haiti];
                kifb=b;
            }
        } else {
            // When a conflicting sibling is reported, the board is rewound, cx gets the node's
            // moves back, and play is replayed up to the divergence point, so nothing is stored.
            if( matched==1 && hastomo() ||
                    matched >1 && hastomo2(matched)){
                for (k=1;k<=kifuleng;k++) moveback();
                for (k=1;k<=kifuleng;k++) cx[k+haiti]=nodecx[currentnode][k+myrr1];
                for (k=1;k<matched;k++) zensin();
                ta1.setText("Add  NG ..... You  have  to  move  to  another  steps.");
                return;
            }
            if (matched==1) {
                if(currentlevel==0){
                    nodecount++;
                    // A node whose nodeinfo modulo 1000000 equals myadsuu is a root; the writers
                    // use this to emit it as a separate game tree.
                    nodeinfo[nodecount]=roothaiti*1000000+myadsuu;
                    // 1000 marks black moving first and 5000 white; this is what the writers test
                    // with modulo 10000 below 2000.
                    nodecx[nodecount][0]=(kurosaki?1000:5000)+kifuleng;
                    currentnode=rootnode=nodecount;
                    for (k=1;k<=kifuleng;k++) nodecx[nodecount][k]=cx[k+haiti];
                    kifb=b;
                    currentchildcount=0;
                } else {
                    setadd1(currentnode);
                }
            } else {
                // find the node index where the new branch is inserted
                nodeindx=rootnode;
                yoncount=nodeindx;
                yonflag=false;
                yonsuu=matched-1;
                count2=rootnode+1;
                // Walks the tree in output order, leaving in yoncount the index of the last node
                // written before the branch point; the new node goes right after it.
                addkifustr3();
                yoncount++;
                matched--;
                // The branch starts after the shared moves, so its start offset moves forward by
                // that count.
                haiti+=matched;
                setadd1(yoncount);
                // Layout is start*1000000 + parent*1000 + move index in parent, e.g. start 12,
                // parent 3, index 5 gives 12003005.
                nodeinfo[yoncount]=haiti*1000000+currentnode*1000+matched+myrr1;
                currentlevel++;
                // Colour of the branch's first move: an even shared count keeps it, an odd count
                // flips it, e.g. black-first node with 3 shared moves gives white.
                kurosaki=(kurosaki == (matched%2==0));
                // Example: level 2, white first, 4 moves gives 20000+5000+4 = 25004.
                nodecx[yoncount][0]=currentlevel*10000+(kurosaki?1000:5000)+b-haiti;
                currentnode=yoncount;
                isiban=true;
                if(currentchildcount>0) currentchildcount=0;
            }
        }
        passflag=0;
        newleaf=500;
        addkifustr1();
    }

    public void addkifustr1(){
        int pos;
        // Puts SZ right after the opening "(;" when the header lacks it.
        if (forekifustr.indexOf("SZ[")<0) {
            pos=forekifustr.indexOf("(;");
            forekifustr=new StringBuffer().append(forekifustr.substring(0,pos+2)).append("SZ[").append(Integer.toString(bansize)).append("]").append(forekifustr.substring(pos+2)).toString();
        }
        // "G" means no opening comment was given.
        if (!openingmese.equals("G"))
            kifustr=new StringBuffer().append(forekifustr).append("\nGC[").append(openingmese).append("]\n").toString();
        else kifustr=new StringBuffer().append(forekifustr).append("\n").toString();
        // The nested layout is used only when leaf style is off and there is at least one
        // variation.
        if(!leafstyle && nodecount>0){
            addkifustr5(); return;
        }
        yoncount=nodeindx=0;
        count2=1;
        addkifustr2();
        kifustr+=")";
        // Extra root nodes must hold consecutive indices after the main tree, each written as its
        // own top-level tree.
        while (yoncount<nodecount && (nodeinfo[yoncount+1]%1000000)==myadsuu) {
            kifustr+="\n\n(";
            yoncount++;
            nodeindx=yoncount;
            count2++;
            addkifustr2();
            kifustr+=")";
        }
        ta1.setText(kifustr);
        ta1.requestFocus();
        ta1.selectAll();
    }

    public void addkifustr2(){
        int t, a, nodepara, myrr1, myinfo, last, linecount, porttmp;
        boolean myjdg;
        t=nodeindx;
        a=(nodecx[t][0]%10000<2000) ? 1:0;
        myjdg=true;
        myrr1=0;
        if (t==0 && myadsuu>0) myrr1=myadsuu;
        last=(nodecx[t][0]%1000)+myrr1;
        linecount=0;
        for (nodepara=myrr1+1;nodepara<=last;nodepara++){
            // The first stored move is B when the node starts with black, and colours alternate
            // after that.
            myrr[1]=(((nodepara-myrr1)%2>0) ? 1:0)==a ? 'B':'W';
            // A move value is column*21+row, e.g. 22 gives mycc[1],mycc[1] = "aa".
            myrr[3]=mycc[nodecx[t][nodepara]/21];
            myrr[4]=mycc[nodecx[t][nodepara]%21];
            kifustr+=String.valueOf(myrr);
            if ((movemese2[t][nodepara])>0){
             // movemese2 packs offset*10000+length into mesestr, e.g. 1200007 reads 7 characters
             // from offset 120.
             yon1=mesestr.substring(movemese2[t][nodepara]/10000,(movemese2[t][nodepara]/10000)+(movemese2[t][nodepara]%10000));
              // Newlines become "//" so each comment stays on one line.
              while ( (porttmp=yon1.indexOf("\n")) >-1){
               yon1=new StringBuffer().append(yon1.substring(0,porttmp)).append("//").append(yon1.substring(porttmp+1)).toString();
              }
              kifustr+=new StringBuffer().append("C[").append(yon1).append("]").toString();
            }
            // write the variations branching after this move
            for (myinfo=count2;myinfo<=nodecount;myinfo++) {
                // Matches children that branch off this node right after this move.
                if (nodeinfo[myinfo]%1000000==t*1000+nodepara) {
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
            if (!myjdg) {
                myjdg=true;
                linecount=0;
            } else {
                linecount++;
                // Breaks the line after every ten moves, but not after the last.
                if (linecount%10==0 && nodepara!=last) kifustr+="\n";
            }
        }
    }

    public void addkifustr3(){
        int t, a, myrr1, myinfo;
        for (t=nodeindx, a=0, myrr1=nodecx[t][0]%1000; a<myrr1; ) {
            a++;
            // Stops as soon as the branch point is reached; yonflag makes every recursive level
            // return at once.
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

    public void addkifustr5(){
        int myrr2, a;
        for (a=1, myrr2=0; a<=nodecount; a++) {
            // If another root shares node 0's start data, the whole output gets one more pair of
            // parentheses.
            if (nodeinfo[a]==nodeinfo[0]) { myrr2=1; break;}
        }
        if (myrr2>0) kifustr+="(";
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

    public void addkifustr52(){
        int t, a, nodepara, myrr1, myinfo, last, linecount, found, porttmp;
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
              while ( (porttmp=yon1.indexOf("\n")) >-1){
               yon1=new StringBuffer().append(yon1.substring(0,porttmp)).append("//").append(yon1.substring(porttmp+1)).toString();
              }
              kifustr+=new StringBuffer().append("C[").append(yon1).append("]").toString();
            }
            for (myinfo=1; myinfo<=nodecount; myinfo++) {
                // At a branch point the rest of this line opens its own variation; the parenthesis
                // is closed in the backward pass below.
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
                    // The first child at a point closes the continuation opened in the forward
                    // pass, and later children simply follow it. Going from the last point back
                    // keeps the parentheses nested properly.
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

}
