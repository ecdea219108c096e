package ValleLor;

import java.applet.Applet;
import java.awt.TextArea;

public class StoneLight extends Applet implements Runnable{
	
	/* フィールド */
	
	//基本的なオプションフィールド。
	boolean useimg = true;	//19路用の画像を使うか
	int bansize = 19;			//盤面のサイズ
	int haiti = 0;				//置き石数
	int myadindx = 0;
	int gamezikan = 0;		//持ち時間。
	int tanitime = 0;			//秒読み時間。
	int tanimove = 0;			//秒読み手数。
	int kurohaiti = 0;		//初期配置の黒の数
	int sirohaiti = 0;		//初期配置の白の数
	int myadsuu = 0;
	
	
	//読み込まれる情報格納
	int[] nodeinfo = new int[150];		//上位から、分岐までの通算手数・親ノード番号(×1000)・親ノード内の手数。
	/**
	 * Slot 0 packs the header as colour (1000 black, 5000 white) + depth*10000 + move count, the
	 * count being added only when the node is done; white at depth 2 with 7 moves gives 25007.
	 */
	int[][] nodecx = new int[150][500];	//ノードごとの着手（[0]は手番・木の深さ・手数）
	int[][] movemese2 = new int[150][500];	//着手のコメント用の対応配列
	int nodelevel = 0;	//読み込み用の木の深さ記憶。
	int nodecount = 0;	//読み込み用のノード数。（全部の木）
	
	int paraindx = 0;			//paramoves内の読み込み位置。
	int cmeseindx = 0;		//最初のコメントの開始・終了インデックス。
	
	String meseyon2;		//読み込み用。
	String meseyon3;		//読み込み用。
	String mesestr = "";			//手別コメントストック用。
	String sgftree2;		//読み込み用の一時文字列。
	
	/**
	 * 21x21 grid, index = row*21 + col; row and column 0 and anything past bansize are border
	 * cells, so neighbour lookups never leave the array.
	 */
	int[] cd = new int[441];			//盤面(今の局面、黒なら1・白なら5、盤外は-50)。
	int[] td = new int[441];			//盤面(最終局面、黒なら1・白なら5、盤外は-50)。
	int[] cx = new int[500];	//置き石用。
	int motostone[] = new int[360];	//初期配置の石の色と位置。

	//基本フラグ
	boolean isiban = true;			//規定の碁盤か？
	boolean advancemoves = false;	//途中再生フラグ
	boolean kurofirst = true;		//黒始まりか
	
	//その他文字列の情報
	String paramoves = "G";	//読み込み用など。
	String startupmessage = "G";	//最初のコメント
	String openingmese = "G";	//最初のコメント（固定）
	String kuroname = "不明";	//黒の対局者名。
	String sironame = "不明";	//白の対局者名。
	String gameplace = "不明";//対局場所。
	String kekka = "不明";		//対局結果。
	String hituke = "不明";	//対局日
	String gamewari = "不明";	//置き石・割り。
	String eventname = "不明";		//イベント名
	String gamename = "不明";		//対局名
	String gameround = "不明";	//ラウンド番号
	
	/* メンバ */
	TextArea ta1 = new TextArea("",3,50,TextArea.SCROLLBARS_VERTICAL_ONLY);
	
	/* メソッド */
		
	public void readmyleaf(){
		boolean blackorwhite = false;	//黒先手か
		int movenext,movenext2,myindex,moveadd,moveaddc,trialcount;
		trialcount = nodecount;
		
		movenext = sgftree2.indexOf("B[");
		moveaddc = sgftree2.indexOf("W[");	//コメントにBやWがある可能性あるが絞込みにも使えるので放おっとく。
		// The first mover is whichever of B[ and W[ comes first; with no B[ at all the node counts
		// as white-first.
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
			// Colours alternate from the first mover, so even move counts expect the same colour
			// as the node's first move.
			movenext = sgftree2.indexOf( ((myindex % 2 == 0) == blackorwhite) ? "B[" : "W[" );
			// Only node 0 may stop here when no further move is found.
			if((movenext < 0) && (trialcount == 0))break;
			if(myindex == 0){	//初コメ処理
				moveadd = sgftree2.indexOf("C[");
				if((moveadd > -1)&&(moveadd < movenext)){	//最初の手より前のコメント
					meseyon3 = sgftree2.substring(moveadd);
					movenext2 = meseyon3.indexOf("]");
					if(movenext2 > -1){
						movemese2[trialcount][0] = mesestr.length()*10000 + movenext2 - 2;
						mesestr = mesestr + paramoves.substring(moveadd + paraindx + 2, moveadd + paraindx + movenext2);
						sgftree2 = sgftree2.substring(moveadd + movenext2);
						paraindx = paraindx + moveadd + movenext2;
					}
				}
			}
			
			// On the main line only, remembers the paramoves position one char before the move
			// numbered myadsuu.
			if((myadsuu > 0) && (trialcount == 0) && (myindex == myadsuu) ){
				myadindx = paraindx + movenext -1;
			}
			
			
			//ここで通常の着手動作（ノートへの記録）
			nodecx[trialcount][++myindex] = cctable(sgftree2.charAt(movenext + 2), sgftree2.charAt(movenext + 3)); 
			sgftree2 = sgftree2.substring(movenext + 4);	//あとを準備。
			// paraindx must advance by exactly what was cut from sgftree2, because comment text is
			// copied from paramoves at offset + paraindx; skipping one update shifts every later
			// comment.
			paraindx = paraindx + movenext + 4;
			
		//さらに着手コメントを記録。
			if(trialcount == 0){
			   // Only the main line feeds readwinginfo, and its move number is offset by the
			   // handicap count.
			   readwinginfo(myindex+haiti, ((myindex % 2) > 0) == blackorwhite);	//haitiは無条件でたす。
			}
			movenext = sgftree2.indexOf("C[");
			// A comment belongs to this move only if it comes before the next ';' and before the
			// next ')'.
			if((movenext > -1)&&( (sgftree2.indexOf(";") < 0)||(movenext < sgftree2.indexOf(";")))&&(movenext < sgftree2.indexOf(")")) ){//かつ次の手ではなくて
				meseyon3 = sgftree2.substring(movenext);
				movenext2 = meseyon3.indexOf("]");
				if(movenext2 > -1){
					// Packs start offset in mesestr*10000 + text length, where length is the
					// distance to ']' minus the two chars of "C["; offset 120 with "abc" gives
					// 1200003.
					movemese2[trialcount][myindex] = mesestr.length()*10000 + movenext2 - 2;
					mesestr = mesestr + paramoves.substring(movenext + paraindx + 2, movenext + paraindx + movenext2);
					sgftree2 = sgftree2.substring(movenext + movenext2);
					paraindx = paraindx + movenext + movenext2;
				}
			}
			
			//分枝処理とノードインデックスアップ。
			while(((movenext = sgftree2.indexOf("(") ) >-1 ) && (movenext < sgftree2.indexOf(";")) && (movenext < sgftree2.indexOf(")")) ){
				nodecount++;	//次の枝は。
				nodelevel++;
				// Caps at the last of the 150 slots, so any further branches reuse slot 149.
				if(nodecount > 149) nodecount = 149;	//枝リーク防止のため。
				// Packs (parent's running move total + moves into parent)*1000000 + parent
				// node*1000 + moves into parent; node 2 with total 30, branching after its move 5,
				// gives 35002005.
				nodeinfo[nodecount] = ( ( nodeinfo[trialcount]/1000000 + myindex ) * 1000000) + (trialcount*1000) + myindex;
				sgftree2 = sgftree2.substring(movenext);//"("からとる
				paraindx = paraindx + movenext;
				readmyleaf();
				nodelevel--;
			}
			if( (movenext = sgftree2.indexOf(";") ) < 0 )break;
			else if( (movenext > (movenext2 = sgftree2.indexOf(")")) )){	//こんどは)だけの場合。「 B[po]) 」
				sgftree2 = sgftree2.substring(movenext2 + 1);//")"の次から取る
				paraindx = paraindx + movenext2 + 1;
				break;
			}
		}
		nodecx[trialcount][0] = nodecx[trialcount][0] + myindex;
	}
	
	public void readsgfinfo(){
		int movenext1,movenext2,i,k,j;
		j = 0;
		//盤面サイズはSZ[19]
		if((movenext1 = paramoves.indexOf("SZ[")) > -1){
			meseyon2 = paramoves.substring(movenext1 + 3);
			if((movenext2 = meseyon2.indexOf("]")) > -1){
				i = Integer.parseInt(meseyon2.substring(0,movenext2));
				// Only 9, 13 and 19 are accepted, and the grid is rebuilt only when the size
				// changes.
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
				// Starts at '[' so each entry is "[xy]", four chars.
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
					// A separator char between entries is skipped, and a ')' right after an entry
					// ends the list.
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
			// Requiring ']' past index 3 rejects an empty value.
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
				// Digits only: 1 becomes 定先, above 1 N子局, 0 互先; any other text is shown as given.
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
				// Longer values keep 10 chars, or 8 when char 8 is a space.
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
					if(meseyon2.charAt(1) == 'W'){
						kekka = "持碁";
					}else if(meseyon2.charAt(2) == 'R'){
						kekka = "黒中押勝";
					}else{
						kekka = "黒 " + sgfmokusuu() + "勝";
					}
				}else if(meseyon2.charAt(0) == 'W'){
					if(meseyon2.charAt(2) == 'R'){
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
			// i becomes the position after "PC[", from which the first-comment search starts;
			// without PC it stays 0.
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
			// The comment must precede both ";B[" and ";W["; if either is absent, indexOf returns
			// -1 and the comment is ignored.
			if(  (movenext1 < meseyon2.indexOf(";B[")) &&(movenext1 < meseyon2.indexOf(";W[")) ){
				k = i + movenext1;
				meseyon2 = meseyon2.substring(movenext1);
				if((movenext2 = meseyon2.indexOf("]")) > 2){
					startupmessage = meseyon2.substring(2,movenext2);
					// Packs the paramoves positions of "C[" and of its ']' as start*10000 + end.
					cmeseindx = k * 10000 + (k + movenext2);
					openingmese = startupmessage;
				}
			}
		}

		// The info line starts from the black name; every later item is appended to whatever text
		// is already there.
		if(!kuroname.equals("不明")) ta1.setText("● " + kuroname);
    	if(!sironame.equals("不明")) ta1.setText(ta1.getText() + "  |  " + "○ " + sironame);
    								 
    	if(!hituke.equals("不明")) 	ta1.setText(ta1.getText() + "  |  " + hituke);
    	if(!kekka.equals("不明")) 		ta1.setText(ta1.getText() + "  |  " + kekka);
    	if(!gamewari.equals("不明")) 	ta1.setText(ta1.getText() + "  |  " + gamewari);
    	if(!gameplace.equals("不明"))	ta1.setText(ta1.getText() + "  |  " + "場所 ： " + gameplace);
    	if(!eventname.equals("不明"))	ta1.setText(ta1.getText() + "  |  " + "イベント名 ： " + eventname);
    	if(!gamename.equals("不明"))	ta1.setText(ta1.getText() + "  |  " + "対局名 ： " + gamename);
    	if(!gameround.equals("不明"))	ta1.setText(ta1.getText() + "ラウンド ： " + gameround);
    	if(gamezikan > 0){
    		if( (gamezikan % 60) == 0 ) ta1.setText(ta1.getText() + "  |  持ち時間 ： " + Integer.toString(gamezikan/60)  + "分" );
    		else{
    			if ( gamezikan > 59 ) ta1.setText(ta1.getText() + "  |  持ち時間 ： " + Integer.toString(gamezikan/60)  + "分"+ Integer.toString(gamezikan % 60)+ "秒");
    			else ta1.setText(ta1.getText() + "  |  持ち時間 ： " + Integer.toString(gamezikan)  + "分");
    		}														
    	}
    	// Byoyomi is shown only when both the seconds and the move count are positive.
    	if(tanitime > 0 && tanimove > 0){
    		if( (tanitime % 60) == 0 ) ta1.setText(ta1.getText() + "  |  秒読み ： " + Integer.toString(tanitime/60)  + "分" + "/" + Integer.toString(tanimove) + "手" );
    		else{
    			if ( tanitime > 59 ) ta1.setText(ta1.getText() + "  |  秒読み ： " + Integer.toString(tanitime/60)  + "分" + Integer.toString(tanitime % 60)+ "秒" + "/" + Integer.toString(tanimove) + "手" );
    			else ta1.setText(ta1.getText() + "  |  秒読み ： " + Integer.toString(tanitime)  + "秒" + "/" + Integer.toString(tanimove) + "手" );
    		}														
    	}
		
	}


}
