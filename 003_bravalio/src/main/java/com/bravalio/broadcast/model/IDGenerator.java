package com.bravalio.broadcast.model;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.IdentifierGenerator;

/**
 * Generate a unique string ID.
 * <p>
 */
public class IDGenerator implements IdentifierGenerator {

    // 各前缀已分配的最大序号
    private final Map<String, Integer> issued = new HashMap<>();

    /**
     * Get max sequence
     *
     * @param session Session,
     * @param prefix  ID prefix
     * @throws SQLException Exception
     */
    private synchronized int getMaxSequence(SharedSessionContractImplementor session, String prefix)
            throws SQLException {
        // The first 31 characters of an id are the prefix, and the last 4 are the sequence. The
        // highest sequence already stored under this prefix is taken.
        try (final PreparedStatement maxseqStat =
                session.connection().prepareStatement("select max(right(id,4)) from eb_broadcast " +
                        "where left(id, 31)=?")) {
            maxseqStat.setString(1, prefix);
            final ResultSet resultSet = maxseqStat.executeQuery();

            if (resultSet.next()) {
                final String seqData = resultSet.getString(1);
                if (seqData != null) {
                    // A stored maximum of "0007" gives 8. No matching row gives 1.
                    return issue(prefix, Integer.parseInt(seqData) + 1);
                }
            }
            return issue(prefix, 1);
        }
    }

    /**
     * A sequence not below one already issued under the prefix, since an id issued to another
     * session is not stored until that session flushes.
     */
    private int issue(String prefix, int sequence) {
        Integer last = issued.get(prefix);
        if (last != null && last >= sequence) {
            sequence = last + 1;
        }
        issued.put(prefix, sequence);
        return sequence;
    }

    /**
     * Generate ID.
     *
     * @param session Session
     * @param object  Object
     */
    @Override
    public Serializable generate(org.hibernate.engine.spi.SharedSessionContractImplementor session, Object object)
            throws HibernateException {

        final Broadcast broadcast = (Broadcast) object;
        // A 35-character id is 31 prefix characters plus 4 digits. An id already of that length is
        // kept as it is.
        if (broadcast.getId() != null && broadcast.getId().length() == 35) {
            return broadcast.getId();
        }

        try {
            final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd");
            // format: source + date (yyyyMMdd) + 4-digit sequence
            final String prefix = broadcast.getSource() + DATE_FORMAT.format(new Date());

            // computing sequence
            String suffix = String.format("%04d", getMaxSequence(session, prefix));
            // Only the last 4 digits are kept, so sequence 10000 becomes "0000".
            suffix = suffix.substring(suffix.length() - 4);
            return prefix + suffix;
        } catch (SQLException e) {
            throw new HibernateException("生成广播ID失败", e);
        }
    }
}
