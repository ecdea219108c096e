package ValleLor;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.TextArea;

@SuppressWarnings("deprecation")
public class StoneLight
        extends Applet
        implements Runnable {

    public void addkifutext() {
        if (b == 0) {
            return;
        }
        kifudata = (new StringBuffer("(;GM[1]FF[1]SZ[")).append(Integer.toString(bansize)).append("]").toString();
        if (b == haiti && !kurosaki) {
            kifudata += "NE[W]";
        }
        if (showmode && asoption && haiti > roothaiti) {
            kifudata += "AS[" + Integer.toString(haiti) + ",1]";
        }
        if (haiti > 0) {
            int blb = 0;
            int wwb = 0;
            String bbstr2 = "AB";
            String wwstr2 = "AW";
            int i;
            if (showmode && asoption) {
                i = roothaiti;
            } else {
                i = haiti;
            }
            // Setup stones are emitted from the highest index down into the AB and AW lists.
            // Passes are skipped unless asoption is set.
            while (i > 0) {
                ssstr[1] = mycc[cx[i] / 21];
                ssstr[2] = mycc[cx[i] % 21];
                if (!showmode || asoption || !passhama(i)) {
                    if (showmode && myadsuu > 0) {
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
            kifudata += kifukigostr();
        }
        if (b > haiti) {
            String str2 = "";
            int dan = 0;
            boolean kuro;
            if (showmode && asoption) {
                kuro = nodecx[0][0] < 2000;
            } else {
                kuro = kurosaki;
            }
            int nadd = 0;
            for (int i = (showmode && asoption) ? roothaiti : haiti; ++i <= b; ) {
                if (showmode && myadsuu > 0) {
                    nadd = myadsuu;
                }
                // Offset 1 from the base is odd, so when kuro is true the first listed move is
                // 'B', the second 'W', and so on.
                myrr[1] = (i - ((showmode && asoption) ? roothaiti : haiti)) % 2 > 0 == kuro ? 'B' : 'W';
                myrr[3] = mycc[cx[i] / 21];
                myrr[4] = mycc[cx[i] % 21];
                str2 += String.valueOf(myrr);
                int nn;
                if (showmode && i > haiti && (nn = movemese2[currentnode][i - haiti + nadd]) > 0) {
                    str2 += "C[" + mesestr.substring(nn / 10000, nn / 10000 + nn % 10000) + "]";
                }
                // A line break is inserted every 10 moves to keep the SGF text readable.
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

    public void backopening() {
        if (b == haiti) {
            return;
        }
        for (int i = b; i > haiti; i--) {
            moveback();
        }
    }

    public void backparent() {
        // nn is this node's branch index in its parent. Replaying nn moves on the parent line
        // stops the board at the branch point.
        int nn = (nodeinfo[currentnode]) % 1000;
        passflag = 0;
        newleaf = 500;
        currentlevel--;
        currentnode = nodeinfo[currentnode] % 1000000 / 1000;
        haiti = nodeinfo[currentnode] / 1000000;
        for (int i = b; i > haiti; i--) {
            moveback();
        }
        kifb = haiti + nodecx[currentnode][0] % 1000;
        for (int i = haiti; ++i <= kifb; ) {
            cx[i] = nodecx[currentnode][i - haiti];
        }
        kurosaki = nodecx[currentnode][0] % 10000 < 2000;
        for (int i = 0; i < nn; i++) {
            zensin();
        }
    }

    public void backroot() {
        passflag = 0;
        currentlevel = 0;
        newleaf = 500;
        currentnode = rootnode;
        myreset();
    }

    public void backtomain() {
        rootindx = roothaiti;
        passflag = 0;
        rootnode = 0;
        backroot();
        ta1.setText(startupmessage);
    }

    public void bantuke() {
        for (int i = b; i > haiti; i--) {
            if (!(passhama(i))) {
                int bb = cx[i];
                paintstone(mymm(bb), mynn(bb), cd[bb] == 1);
                if (isiban) {
                    suutuke(startnum + (i - haiti - 1), i);
                } else if (!picmode && i != b && leafnumber && haschild(i) && showmode) {
                    myg.setColor(cd[bb] == 1 ? mizucolor : Color.red);
                    myg.setFont(times18b);
                    myg.drawString("・", (mymm(bb)) - 3, (mynn(bb)) + 7);
                }
            }
        }
        // The last move is numbered even when full numbering is off.
        if (b > haiti && !isiban && cx[b] > 0) {
            suutuke(startnum + (b - haiti - 1), b);
        }
    }

    /**
     * Decodes a two-letter point into column * 21 + row, with 'a' as 1. For example "cd" gives 3 *
     * 21 + 4 = 67, and "aa" gives 22, the smallest valid value. Anything off the board becomes 0.
     */
    public int cctable(char c1, char c2) {
        int n = (c1 - 96) * 21 + (c2 - 96);
        // The upper bound is bansize * 21 + bansize (418 on a 19 board). Every legal point lies in
        // 22..418, so 0 can stand for "no point".
        if (n < 22 || n > bansize * 21 + bansize) {
            n = 0;
        }
        return n;
    }

    public void changeleaf(int key) {
        if (newleaf != 500) {
            return;
        }
        // Works as a two-step confirm: the first call only arms, and the second, with key below
        // 120, swaps this variation with the parent's continuation.
        changeok = !changeok;
        if (changeok || key >= 120) {
            return;
        }
        int vntn = 0, sw = 0, ynkt2 = 0, groupcount = 0, groupstart = 0;
        vntn = kifb - haiti;
        for (int h = 1; h <= vntn; h++) {
            ynkt2 += countchild2(currentnode, h);
        }
        int parenow = nodeinfo[currentnode] % 1000000 / 1000;
        int bbk = nodeinfo[currentnode] % 1000;
        int temp2 = nodecx[parenow][0] % 1000;
        for (int k = 1; k <= temp2; k++) {
            if (k == bbk + 1) {
                groupstart = groupcount + 1 + parenow;
            }
            groupcount += countchild2(parenow, k);
        }
        int temp3 = groupcount + parenow;
        if (ynkt2 > 0 && groupstart <= temp3) {
            // A later node with the same parent and branch index blocks the swap.
            for (int n = currentnode + 1; n <= nodecount; n++) {
                if (nodeinfo[n] == nodeinfo[currentnode]) {
                    ta1.setText("Can not change.");
                    return;
                }
            }
        }
        for (int n = groupstart; n <= temp3; n++) {
            nodecx[n][0] += 10000;
            if (nodeinfo[n] % 1000000 / 1000 == parenow) {
                nodeinfo[n] += (currentnode - parenow) * 1000;
                nodeinfo[n] -= bbk;
            } else {
                if (ynkt2 > 0) {
                    if (nodeinfo[n] % 1000000 / 1000 > currentnode) {
                        nodeinfo[n] -= ynkt2 * 1000;
                    }
                }
            }
        }
        if (ynkt2 > 0) {
            int temp5 = currentnode + ynkt2;
            int sw2 = temp3 - groupstart + 1;
            for (int n = currentnode + 1; n <= temp5; n++) {
                nodecx[n][0] -= 10000;
                if (nodeinfo[n] % 1000000 / 1000 == currentnode) {
                    nodeinfo[n] -= (currentnode - parenow) * 1000;
                    nodeinfo[n] += bbk;
                } else {
                    if (groupstart <= temp3) {
                        nodeinfo[n] += sw2 * 1000;
                    }
                }
            }
            if (groupstart <= temp3) {
                // Node blocks are rotated through scratch slots past nodecount, so nodecount +
                // ynkt2 must stay below 150.
                for (int n = 1; n <= ynkt2; n++) {
                    nodeinfo[nodecount + n] = nodeinfo[currentnode + n];
                    for (int k = nodecx[currentnode + n][0] % 1000; k > -1; k--) {
                        nodecx[nodecount + n][k] = nodecx[currentnode + n][k];
                        movemese2[nodecount + n][k] = movemese2[currentnode + n][k];
                    }
                }
                for (int n = groupstart; n <= temp3; n++) {
                    nodeinfo[n - ynkt2] = nodeinfo[n];
                    for (int k = nodecx[n][0] % 1000; k > -1; k--) {
                        nodecx[n - ynkt2][k] = nodecx[n][k];
                        movemese2[n - ynkt2][k] = movemese2[n][k];
                    }
                }
                int temp6 = temp3 - ynkt2;
                for (int n = 1; n <= ynkt2; n++) {
                    nodeinfo[temp6 + n] = nodeinfo[nodecount + n];
                    for (int k = nodecx[nodecount + n][0] % 1000; k > -1; k--) {
                        nodecx[temp6 + n][k] = nodecx[nodecount + n][k];
                        movemese2[temp6 + n][k] = movemese2[nodecount + n][k];
                    }
                }
            }
        }
        if (parenow == 0 && myadsuu > 0) {
            sw = myadsuu;
        }
        int temp4 = temp2 - bbk + sw;
        for (int n = 1; n <= vntn; n++) {
            yonint[n] = movemese2[currentnode][n];
        }
        // This node takes the parent's moves after branch point bbk, and the parent takes this
        // node's moves in their place.
        nodecx[currentnode][0] = nodecx[currentnode][0] - vntn + temp4;
        for (int n = 1; n <= temp4; n++) {
            nodecx[currentnode][n] = nodecx[parenow][bbk + n];
            movemese2[currentnode][n] = movemese2[parenow][bbk + n];
        }
        nodecx[parenow][0] = nodecx[parenow][0] - temp2 + vntn + bbk - sw;
        for (int n = 1; n <= vntn; n++) {
            nodecx[parenow][bbk + n] = cx[haiti + n];
            movemese2[parenow][bbk + n] = yonint[n];
        }
        currentnode = parenow;
        currentlevel--;
        haiti = nodeinfo[currentnode] / 1000000;
        kurosaki = nodecx[currentnode][0] % 10000 < 2000;
        if (currentnode == 0) {
            startupmessage = motomese + Integer.toString((haiti > 0) ? kifb - haiti : kifb);
        }
        moveback();
        zensin();
    }

    public void checkmydel() {
        int mn2 = setmym();
        // Deleting the last move of a line only trims it, after first removing any subtrees that
        // branch there. Otherwise the whole current node and its subtree are removed.
        if (currentnode <= 0 || mn2 != cx[haiti + 1] || mn2 == cx[kifb] && kifb - haiti > 1) {
            if (mn2 == cx[kifb]) {
                int hhh = countchild2(currentnode, kifb - haiti);
                if (hhh > 0) {
                    checkmydel2(yonsuu, hhh);
                }
            } else {
                return;
            }
            moveback();
            kifb--;
            nodecx[currentnode][0]--;
            if (currentnode == 0) {
                if ("".equals(motomese)) {
                    motomese = " Main Moves : ";
                }
                startupmessage = motomese + (Integer.toString(kifb));
            }
            return;
        }
        int vntn = 0, ynkt2 = 0;
        vntn = kifb - haiti;
        for (int h = 1; h <= vntn; h++) {
            ynkt2 += countchild2(currentnode, h);
        }
        ynkt2++;
        int parenow = nodeinfo[currentnode] % 1000000 / 1000;
        checkmydel2(currentnode, ynkt2);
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
        currentnode = parenow;
        maeb = currentindx = haiti;
        haiti = nodeinfo[currentnode] / 1000000;
        kifb = nodecx[currentnode][0] % 1000 + haiti;
        offdelmode2();
        kurosaki = nodecx[currentnode][0] % 10000 < 2000;
        int nadd = 0;
        if (currentnode == 0 && myadsuu > 0) {
            nadd = myadsuu;
        }
        int kifu3 = kifb - haiti;
        for (int i = 1; i <= kifu3; i++) {
            cx[i + haiti] = nodecx[currentnode][i + nadd];
        }
    }

    /**
     * Removes the num consecutive nodes starting at nn. Parent indices above nn drop by num before
     * the tail is shifted down, so nodeinfo and nodecx stay aligned.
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
            int temp2 = nodecx[n][0] % 1000;
            for (int k = 0; k <= temp2; k++) {
                nodecx[n - num][k] = nodecx[n][k];
                movemese2[n - num][k] = movemese2[n][k];
            }
        }
        nodecount -= num;
    }

    /**
     * Returns the latest index up to haiti that played point n, or 0 if none.
     */
    public int checkorder(int n) {
        int n1 = haiti;
        while (n1 > 0 && cx[n1] != n) {
            n1--;
        }
        return n1;
    }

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
     * Recursive; count2 is a shared scan start, so this must be entered only through countchild2,
     * which seeds it.
     */
    public void countchild() {
        int n2 = nodeindx;
        int temp2 = nodecx[n2][0] % 1000;
        for (int k = 1; k <= temp2; k++) {
            for (int n = count2; n <= nodecount; n++) {
                if (nodeinfo[n] % 1000000 == n2 * 1000 + k) {
                    nodeindx = n;
                    count2++;
                    yoncount++;
                    countchild();
                }
            }
        }
    }

    /**
     * Returns how many nodes branch from n2 at move bbb, counting all their descendants. As a side
     * effect it sets yonsuu to the first such child, which checkmydel relies on.
     */
    public int countchild2(int n2, int bbb) {
        int temp2 = 0;
        for (int n = n2 + 1; n <= nodecount; n++) {
            if (nodeinfo[n] % 1000000 == n2 * 1000 + bbb) {
                if (temp2 == 0) {
                    yonsuu = n;
                }
                yoncount = 0;
                nodeindx = n;
                count2 = n + 1;
                countchild();
                temp2 += yoncount + 1;
            }
        }
        return temp2;
    }

    public void datarefresh() {
        kinoff();
        // Only points touched by moves are cleared, and a value of 0 marks a pass.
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

    public void delmoves() {
        if (newleaf != 500) {
            return;
        }
        delmode = true;
        picmode = true;
        // maeb records where deletion mode began before the board is played to the end of the
        // line.
        maeb = b;
        for (int i = b; ++i <= kifb; ) {
            zensin();
        }
        isiban = false;
        ta1.setText("");
    }

    public void editcc(int key) {
        if (b >= newleaf) {
            return;
        }
        // Each call toggles the mode. The first call loads the stored text for editing, and the
        // second saves it unless key is 120 or more, which discards the edit.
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
        if (key < 120) {
            meseyon = ta1.getText();
            if (meseyon.length() > 0) {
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
                    // Brackets and parentheses are stripped because the text is later written
                    // inside an SGF C[...] property by addkifutext.
                    while ((n = meseyon.indexOf("(")) > -1 || (n = meseyon.indexOf(")")) > -1 || (n = meseyon.indexOf("[")) > -1 || (n = meseyon.indexOf("]")) > -1) {
                        meseyon = meseyon.substring(0, n) + meseyon.substring(n + 1);
                    }
                    // The comment is packed as offset * 10000 + length into mesestr. For example,
                    // offset 35 and length 5 give 350005, read back as substring(35, 40). Text is
                    // only appended, and a length of 10000 or more would spill into the offset
                    // field.
                    movemese2[currentnode][b - haiti] = mesestr.length() * 10000 + meseyon.length();
                    mesestr += meseyon;
                }
            } else {
                movemese2[currentnode][b - haiti] = 0;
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
     * Recursive flood fill that clears every connected nonzero ed cell in the four directions. It
     * stops at the zero border ring, so deep groups recurse once per stone.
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

    int bansize = 19;
    int b, x, hama, wwstone, bbstone, kifb, haiti, startnum = 1, maeb;

    int myadsuu;
    int newleaf = 500, currentnode, currentindx, currentlevel, rootindx, roothaiti, passflag;
    int rootnode, nodecount, nodeindx, count2;

    // each entry: haiti * 1000000 + parent node * 1000 + branch move index
    int[] nodeinfo = new int[150];
    /**
     * Slot 0 holds the header: % 1000 is the move count, and % 10000 below 2000 means black moves
     * first. Slots 1..count hold the point codes.
     */
    int [][] nodecx = new int[150][500];
    int[][] movemese2 = new int[150][500];
    /**
     * These 441 = 21 * 21 cells hold a ring of unused points around the board. Neighbour steps of
     * ±1 and ±21 therefore never leave the array.
     */
    int[] cd = new int[441];
    int[] td = new int[441];
    int[] kd = new int[441];
    int[] ed = new int[441];

    int[] cx = new int[500];

    int[] yonint = new int[500];
    int[] bk = new int[500];



    int[] motostone = new int[360];
    int[] haitistone = new int[360];
    /**
     * Index 0 is 't' so that 'a' sits at index 1, matching the 1-based column and row produced by
     * cctable.
     */
    char[] mycc = { 't', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's'};
    char[] myrr = { ';', '5', '[', '5', '5', ']'};
    char[] ssstr = { '[', '5', '5', ']'};

    String meseyon;
    String mesestr = "";
    String motomese = "";
    String kifudata = "";
    boolean showmode = true;
    boolean isiban = true;
    boolean kurosaki = true;
    boolean hasgameinfo;
    boolean leafnumber, editok, changeok, asoption = true, allshow, picmode, delmode;
    int yoncount, yonsuu;

    String startupmessage = "G";
    String openingmese = "G";
    Color mizucolor = new Color(0, 255, 255);
    Font times18b = new Font("TimesRoman", Font.BOLD, 18);
    Graphics myg;
    TextArea ta1 = new TextArea("", 3, 50, TextArea.SCROLLBARS_VERTICAL_ONLY);

}
