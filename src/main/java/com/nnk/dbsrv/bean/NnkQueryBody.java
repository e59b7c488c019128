/*
 * Collects the row data of one query reply, which may arrive in several chunks, and reports when
 * every announced row has been received. The first chunk carries a "~"-separated list of column
 * names before its first "|". The row text of every chunk is appended to rstData. After each
 * append the whole buffer is split again on "|" to count the finished rows. The main method is a
 * standalone demonstration of String.split on such text and is not called by add.
 */
package com.nnk.dbsrv.bean;

import com.nnk.dbsrv.util.Base64;

import java.util.Arrays;

import org.apache.log4j.Logger;

/**
 * 消息体数据存放.
 */
public class NnkQueryBody {

	public static Logger logger = Logger.getLogger(NnkQueryBody.class);

	private String sn;
	
	//存放原始数据信息
	private StringBuilder rstData = new StringBuilder();
	
	/**
	 * Serializes add, so the first-chunk flag, the buffer and the completion state change together
	 * even when chunks arrive on different threads.
	 */
	private Object lock = new Object();
	
	/** 解析后的消息体数据 */
	private String[] bodyData;
	
	/**
	 * Set only by add, when the row count matches; NnkQuery reads it to tell a body timeout apart
	 * from success.
	 */
	private boolean completed = false;
	
	/**
	 * Only the first chunk starts with the column-name list, so the list is stripped exactly once.
	 */
	private boolean isFirstBody = true;
	
	/**
	 * Column names taken from the first chunk; empty names are kept, as the padding in add shows.
	 */
	private String[] columNames;
	
	/**
	 * 添加一段消息体数据，全部行接收完毕时返回true
	 */
	public boolean add(String content,boolean isBase64,String encode,int retRows){
		synchronized (lock) {
			// Content is a leading token, one or more spaces, then the payload. The limit of 2
			// keeps any spaces inside the payload. Quote characters are removed before any Base64
			// decoding. After trimming, the content must contain a space, because data[1] is read
			// unconditionally.
			String[] data = content.trim().replace("\"", "").replace("'", "").split(" +",2);
			// Decoded with the query's charset when the header's Base64 flag is set.
			if(isBase64) data[1] = Base64.decode(data[1],encode);
			if(isFirstBody){
				isFirstBody = false;
				// The limit of 2 splits at the first "|" only: the names come before it, and
				// everything after it is row text that still holds every row separator.
				String[] secondData = data[1].split("\\|",2);
				data[1] = secondData[1];
				//制作列名
				columNames = new StringBuffer(" ~").append(secondData[0]).append("~ ").toString().split("~");
				columNames = Arrays.copyOfRange(columNames, 1,columNames.length-1);
			}
			rstData.append(data[1]);
			// Each row ends with "|", and the appended " " stops split from discarding trailing
			// empty pieces. For example, "r1|r2|" plus " " splits into ["r1", "r2", " "], so the
			// length 3 minus 1 counts 2 rows. A row cut at a chunk boundary has no closing "|" yet
			// and is not counted. With retRows 0, a first chunk of "names|" leaves an empty row
			// text, which gives [" "] and 0 rows, so the body completes at once.
			String[] alldata = (rstData.toString()+ " ").split("\\|");
			// The test uses equality, so completion happens only on the exact announced count,
			// checked again after every chunk.
			if(alldata.length-1 == retRows){
				// bodyData keeps the trailing " " piece, so it holds retRows + 1 entries and its
				// last entry is not a row.
				bodyData = alldata;
				completed = true;
				return true;
			}
			//数据还未返回完毕
			return false;
		}
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public StringBuilder getRstData() {
		return rstData;
	}

	public void setRstData(StringBuilder rstData) {
		this.rstData = rstData;
	}

	public String[] getBodyData() {
		return bodyData;
	}

	public void setBodyData(String[] bodyData) {
		this.bodyData = bodyData;
	}

	public boolean isCompleted() {
		return completed;
	}

	public void setCompleted(boolean completed) {
		this.completed = completed;
	}

	public String[] getColumNames() {
		return columNames;
	}

	public void setColumNames(String[] columNames) {
		this.columNames = columNames;
	}
	
	
	/**
	 * Prints 3 for "|| ", because split drops only trailing empty strings and the final " " is not
	 * empty; add relies on the same effect.
	 */
	public static void main(String[] args) {
		String msg = "|| ";
		System.out.println(msg.split("\\|").length);
		String msg2 = "1~g0001~地下城与勇士~uploadImages/0000000000000001.jpg~D~25~0~~0~~~1~dxcyys dnf~|2~g0002~天龙八部3~uploadImages/0000000000000002.jpg~T~34~0~~0~~~1~tlbb3~|3~g0003~征途~uploadImages/0000000000000003.jpg~Z~19~0~~0~~~1~zt~|4~g0004~诛仙前传~uploadImages/0000000000000004.jpg~Z~0~1~~0~~~1~zxqc~|5~g0005~盛大点卡~uploadImages/0000000000000005.jpg~S~18~0~~0~~~1~sddq~|6~g0006~网易一卡通~uploadImages/0000000000000006.jpg~W~0~0~~0~~~1~wyykt~|7~g0007~Q币~uploadImages/0000000000000007.jpg~Q~2541~0~~1~~~1~qb~|8~g0008~魔兽世界~uploadImages/0000000000000008.jpg~M~122~0~~0~~~1~mssj wow~|9~g0009~穿越火线~uploadImages/0000000000000009.jpg~C~302~1~~0~~~1~cyhx cf~|10~g0010~七雄争霸~uploadImages/000000000000000a.jpg~Q~40~1~~0~~~1~qxzb~|11~g0011~91斗斗~uploadImages/000000000000000b.jpg~J~0~0~~0~~~1~91dd~|12~g0012~91币~uploadImages/000000000000000c.jpg~J~0~0~~0~~~1~91b~|13~g0013~奥比岛~uploadImages/000000000000000d.jpg~A~8~0~~0~~~1~abd~|14~g0014~傲世Online~uploadImages/000000000000000e.jpg~A~0~0~~0~~~1~asonline~|15~g0015~霸王2~uploadImages/000000000000000f.jpg~B~0~0~~0~~~1~bw2~|16~g0016~百度币~uploadImages/0000000000000010.jpg~B~3~0~~0~~~1~bdb~|17~g0017~超级QQ~uploadImages/0000000000000011.jpg~C~135~0~~1~~~1~cjqq~|18~g0018~传奇3~uploadImages/0000000000000012.jpg~C~22~0~~0~~~1~cq3~|19~g0019~创世~uploadImages/0000000000000013.jpg~C~16~0~~0~~~1~cs~|20~g0020~超级舞者~uploadImages/0000000000000014.jpg~C~17~0~~0~~~1~cjwz~|21~g0021~春秋Q传~uploadImages/0000000000000015.jpg~C~1~1~~0~~~1~cqqz~|22~g0022~彩虹岛~uploadImages/0000000000000016.jpg~C~14~0~~0~~~1~chd~|23~g0023~赤壁~uploadImages/0000000000000017.jpg~C~32~1~~0~~~1~cb~|24~g0024~宠物森林~uploadImages/0000000000000018.jpg~C~0~0~~0~~~1~cwsl~|25~g0025~传奇归来~uploadImages/0000000000000019.jpg~C~3~0~~0~~~1~cqgl~|26~g0026~传奇世界~uploadImages/000000000000001a.jpg~C~4~1~~0~~~1~cqsj~|27~g0027~成吉思汗~uploadImages/000000000000001b.jpg~C~0~1~~0~~~1~cjsh~|28~g0028~穿越online~uploadImages/000000000000001c.jpg~C~0~0~~0~~~1~cyonline~|29~g0029~超级跑跑~uploadImages/000000000000001d.jpg~C~0~0~~0~~~1~cjpp~|30~g0030~穿越火线会员~uploadImages/000000000000001e.jpg~C~42~0~~0~~~1~cyhxhy~|31~g0031~楚河汉界~uploadImages/000000000000001f.jpg~C~1~1~~0~~~1~chhj~|32~g0032~传奇外传~uploadImages/0000000000000020.jpg~C~1~0~~0~~~1~cqwz~|33~g0033~成吉思汗2~uploadImages/0000000000000021.jpg~C~0~0~~0~~~1~cjsh2~|34~g0034~苍天~uploadImages/0000000000000022.jpg~C~0~0~~0~~~1~ct~|35~g0035~弹弹堂(4399网页版)~uploadImages/0000000000000023.jpg~D~0~1~~0~~~1~ddt4399wyb~|36~g0036~大话水浒~~D~9~0~~0~~~1~dhsh~|37~g0037~夺宝传世~uploadImages/0000000000000025.jpg~D~0~0~~0~~~1~dbcs~|38~g0038~第九大陆~uploadImages/0000000000000026.jpg~D~0~0~~0~~~1~djdl~|39~g0039~帝国文明~uploadImages/0000000000000027.jpg~D~0~1~~0~~~1~dgwm~|40~g0040~刀剑英雄2~uploadImages/0000000000000028.jpg~D~0~0~~0~~~1~djyx2~|41~g0041~东邪西毒~uploadImages/0000000000000029.jpg~D~0~0~~0~~~1~dxxd~|42~g0042~DOA(生死格斗)~uploadImages/000000000000002a.jpg~D~0~0~~0~~~1~doassgd~|43~g0043~大明龙权~uploadImages/000000000000002b.jpg~D~1~1~~1~~~0~dmlq~|44~g0044~大唐豪侠~uploadImages/000000000000002c.jpg~D~47~0~~0~~~1~dthx~|45~g0045~大富翁online~uploadImages/000000000000002d.jpg~D~0~0~~0~~~1~dfwonline~|46~g0046~大话轩辕~uploadImages/000000000000002e.jpg~D~0~0~~0~~~1~dhxy~|47~g0047~东游记~uploadImages/000000000000002f.jpg~D~0~1~~0~~~1~dyj~|48~g0048~大话西游2~uploadImages/0000000000000030.jpg~D~0~0~~0~~~1~dhxy2~|49~g0049~恶魔法则~uploadImages/0000000000000031.jpg~E~0~0~~0~~~1~emfz~|50~g0050~凡人修真~uploadImages/0000000000000032.jpg~F~0~0~~0~~~1~frxz~|51~g0051~封神榜~uploadImages/0000000000000033.jpg~F~0~1~~0~~~1~fsb~|52~g0052~风色群英传~uploadImages/0000000000000034.jpg~F~0~0~~0~~~1~fsqyz~|53~g0053~风云~uploadImages/0000000000000035.jpg~F~5~0~~0~~~1~fy~|54~g0054~凡人修仙传~uploadImages/0000000000000036.jpg~F~0~1~~0~~~1~frxxz~|55~g0055~封神榜叁~uploadImages/0000000000000037.jpg~F~0~0~~0~~~1~fsbs~|56~g0056~封神榜（Ⅱ）~uploadImages/0000000000000038.jpg~F~0~0~~0~~~1~fsb~|57~g0057~反恐行动~uploadImages/0000000000000039.jpg~F~3~1~~0~~~1~fkxd~|58~g0058~反恐精英Online~uploadImages/000000000000003a.jpg~F~0~0~~0~~~1~fkjyonline~|60~g0060~疯狂赛车~uploadImages/000000000000003c.jpg~F~0~0~~0~~~1~fksc~|61~g0061~疯狂松鼠~uploadImages/000000000000003d.jpg~F~7~0~~0~~~1~fkss~|62~g0062~凤舞天骄~uploadImages/000000000000003e.jpg~F~0~0~~0~~~1~fwtj~|63~g0063~风火之旅~uploadImages/000000000000003f.jpg~F~0~0~~0~~~1~fhzl~|64~g0064~FIFA Online2~uploadImages/0000000000000040.jpg~F~0~1~~0~~~1~fifaonline2~|65~g0065~封神榜（国际版）~uploadImages/0000000000000041.jpg~F~0~0~~0~~~1~fsbgjb~|66~g0066~烽火战国~uploadImages/0000000000000042.jpg~F~0~0~~0~~~1~fhzg~|67~g0067~风暴战区~uploadImages/0000000000000043.jpg~F~7~0~~0~~~1~fbzq~|68~g0068~功夫西游~uploadImages/0000000000000044.jpg~G~0~0~~0~~~1~gfxy~|69~g0069~功夫小子~uploadImages/0000000000000045.jpg~G~0~0~~0~~~1~gfxz~|70~g0070~光线飞车~uploadImages/0000000000000046.jpg~G~0~0~~0~~~1~gxfc~|71~g0071~光宇币~uploadImages/0000000000000047.jpg~G~0~0~~0~~~1~gyb~|72~g0072~GT劲舞团2~uploadImages/0000000000000048.jpg~G~4~0~~0~~~1~gtjwt2~|73~g0073~光之冒险~uploadImages/0000000000000049.jpg~G~0~0~~0~~~1~gzmx~|74~g0074~光之国度~uploadImages/000000000000004a.jpg~G~0~1~~0~~~1~gzgd shine~|75~g0075~功夫世界~uploadImages/000000000000004b.jpg~G~0~0~~0~~~1~gfsj~|76~g0076~鬼吹灯外传~uploadImages/000000000000004c.jpg~G~9~0~~0~~~1~gcdwz~|77~g0077~功夫派~uploadImages/000000000000004d.jpg~G~0~0~~0~~~1~gfp~|78~g0078~敢达Online~uploadImages/000000000000004e.jpg~G~0~0~~0~~~1~gdonline~|79~g0079~古域~uploadImages/000000000000004f.jpg~G~0~0~~0~~~1~gy~|80~g0080~幻魔之眼~uploadImages/0000000000000050.jpg~H~0~0~~0~~~1~hmzy~|81~g0081~航海世纪~uploadImages/0000000000000051.jpg~H~0~1~~0~~~1~hhsj~|82~g0082~黄金岛~uploadImages/0000000000000052.jpg~H~0~0~~0~~~1~hjd~|83~g0083~火影世界~uploadImages/0000000000000053.jpg~H~0~1~~0~~~1~hysj~|84~g0084~黄易群侠传~uploadImages/0000000000000054.jpg~H~0~0~~0~~~1~hyqxc~|85~g0085~黄金国度~uploadImages/0000000000000055.jpg~H~0~1~~0~~~1~hjgd~|86~g0086~久游币~uploadImages/0000000000000056.jpg~J~0~0~~0~~~1~jyb~|87~g0087~绝地反击~uploadImages/0000000000000057.jpg~J~0~0~~0~~~1~jdfj~|88~g0088~巨人~uploadImages/0000000000000058.jpg~J~3~0~~0~~~1~jr~|89~g0089~剑仙~uploadImages/0000000000000059.jpg~J~0~0~~0~~~1~jx~|90~g0090~久游休闲卡~uploadImages/000000000000005a.jpg~J~3~0~~0~~~1~jyxxk~|91~g0091~九界~uploadImages/000000000000005b.jpg~J~0~1~~0~~~1~jj~|92~g0092~街头篮球~uploadImages/000000000000005c.jpg~J~0~0~~0~~~1~jtlq~|93~g0093~剑侠情缘Ⅱ（免费区服）~uploadImages/000000000000005d.jpg~J~0~0~~0~~~1~jxqymfqf~|94~g0094~机甲世纪~uploadImages/000000000000005e.jpg~J~0~1~~0~~~1~jjsj~|95~g0095~极速轮滑~uploadImages/000000000000005f.jpg~J~0~0~~0~~~1~jslh~|96~g0096~吉堂社区~uploadImages/0000000000000060.jpg~J~0~0~~0~~~1~jtsq~|97~g0097~剑侠贰外传~uploadImages/0000000000000061.jpg~J~0~0~~0~~~1~jxewz~|98~g0098~剑灵诀~uploadImages/0000000000000062.jpg~J~0~0~~0~~~1~jlj~|99~g0099~剑侠情缘（网络版-2010新版）~uploadImages/0000000000000063.jpg~J~0~0~~0~~~1~jxqywlb2010xb~|100~g0100~剑侠情缘（网络版-收费）~uploadImages/0000000000000064.jpg~J~0~0~~0~~~1~jxqywlbsf~|";
		// The sample ends with "|", so its final empty piece is dropped and the printed count
		// equals the number of rows; each piece is then printed, numbered from 1.
		String[] data= msg2.split("\\|");
		System.out.println(data.length);
		int i=0;
		for(String item:data){
			System.out.println((++i)+" "+item);
		}
	}
	
}
